/*
 * Difficulty choice screen with three image buttons. A tap records the difficulty in Mission,
 * persists its index, applies the matching board parameters through setDifficulty and opens
 * LevelList. A click sound plays unless muted, and resume and pause are reported to StatManager.
 */
package com.bradarel.games.winmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Activities.DifficultyList;
import com.bradarel.LegoBoxes.Interface.SelectListener;
import com.bradarel.conf.Config;
import com.bradarel.conf.Mission;
import com.bradarel.conf.Mission.GameDifficulty;
import com.bradarel.pipeline.stat.StatManager;

public class DifficultySelect extends DifficultyList implements SelectListener{
	private ImageView Easy=null;
	private ImageView Medium=null;
	private ImageView Hard=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setButtonBackground(getResources().getDrawable(R.drawable.difficulty_border));
    	
    	Easy=new ImageView(getBaseContext());
    	Easy.setImageDrawable(getResources().getDrawable(R.drawable.bt_easy));
    	addButton(Easy,getBaseContext().getResources().getString(R.string.difficulty_easy_text));
    	    	
    	Medium=new ImageView(getBaseContext());
    	Medium.setImageDrawable(getResources().getDrawable(R.drawable.bt_medium));
    	addButton(Medium,getBaseContext().getResources().getString(R.string.difficulty_medium_text));
    	
    	Hard=new ImageView(getBaseContext());
    	Hard.setImageDrawable(getResources().getDrawable(R.drawable.bt_hard));
    	addButton(Hard,getBaseContext().getResources().getString(R.string.difficulty_hard_text));
    	
		// Registering this listener routes button taps to notifySelect(View) and quick touches to
		// notifyQuick.
		setListener(this);
	}

	@Override
	public void notifySelect(int code) 
	{	
	}

	@Override
	public void notifySelect(String code) 
	{
	}

	@Override
	public void notifySelect(View v) 
	{
		// Buttons are matched by identity; the saved indices 0, 1 and 2 line up with the
		// LeaderBoardIDs rows.
		if(v==Easy)
		{
			Mission.game_difficulty=GameDifficulty.easy;
			Mission.setLastDifficulty(0);
		}
		else if(v==Medium)
		{
			Mission.game_difficulty=GameDifficulty.medium;
			Mission.setLastDifficulty(1);
		}
		else if(v==Hard)
		{
			Mission.game_difficulty=GameDifficulty.hard;
			Mission.setLastDifficulty(2);
		}
		
		// If v matched no button, game_difficulty keeps its earlier value and that value is
		// applied again.
		setDifficulty(Mission.game_difficulty);
		
		Intent intent = new Intent();
		intent.setClass(this, LevelList.class);
		startActivity(intent);
	}
	
	/**
	 * Static, so other code can apply a difficulty without this screen. It sets columns, rows,
	 * mines, time limit and score factor: easy 9x9, 10 mines, 120, factor 2; medium 16x16, 40,
	 * 540, 4; hard 30 rows by 16 columns, 99, 999, 8. E.g. finishing hard in 200 scores 8 * 0.495
	 * * 480 = 1900.8, so 1900.
	 */
	public static void setDifficulty(GameDifficulty difficulty)
	{
		switch(difficulty)
		{
			case easy:
				Mission.game_difficulty=GameDifficulty.easy;
				
				Mission.MAX_COL= 9;
				Mission.MAX_ROW= 9;
				Mission.MINE_COUNT=10;
				Mission.TIME_MAX=120;	
				Mission.DIFFICULTY_FACTOR=2;
				
				break;
				
			case medium:
				Mission.game_difficulty=GameDifficulty.medium;
				
				Mission.MAX_COL= 16;
				Mission.MAX_ROW= 16;
				Mission.MINE_COUNT=40;
				Mission.TIME_MAX=540;
				Mission.DIFFICULTY_FACTOR=4;
				
				break;
				
			case hard	:
				Mission.game_difficulty=GameDifficulty.hard;
				
				Mission.MAX_COL= 16;
				Mission.MAX_ROW= 30;
				Mission.MINE_COUNT=99;
				Mission.TIME_MAX=999;
				Mission.DIFFICULTY_FACTOR=8;

				break;
		}
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes only this screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
	    	return true;
	    }
	    else 
	    {
	    	return super.onKeyDown(keyCode, event);
	    }
	}	
    @Override 
    protected void onResume() {
            super.onResume();
            StatManager.onResume(Config.getStatOffer(), this);
            
    }

    @Override 
    protected void onPause() {
            super.onPause();
            StatManager.onPause(Config.getStatOffer(), this);
    }	
    
    @Override
    public void notifyQuick()
    {    	
		// GotoMenu flips the sign of isMute, so the sound plays while the value is 1 and stays
		// silent at -1.
		if( WinMine.isMute>=0 )
    	{
			SoundManager.playSound(SoundManager.SOUND_BT_CLICK, DifficultySelect.this);    		
    	}
    }
}
