/*
 * Pop-up menu whose buttons depend on the static show_mode, which the caller sets before launching
 * it. A selection starts no activity itself. It leaves its result in the statics NextIntent and
 * isMainMenu for the caller to read once this finishes. Every selection resets show_mode to none,
 * while Mute flips the sign of WinMine.isMute.
 */
package com.bradarel.games.winmine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Activities.DifficultyList;
import com.bradarel.LegoBoxes.Interface.SelectListener;
import com.bradarel.conf.Config;
import com.bradarel.pipeline.stat.StatManager;

public class GotoMenu extends DifficultyList implements SelectListener
{
	/**
	 * init reads this value; none, which is the default and the value after every selection, makes
	 * the menu finish at once.
	 */
	public static ShowMode show_mode=ShowMode.none;
	public static Intent NextIntent=null;
	
	public static boolean isMainMenu=false;
	
	private ImageView Level=null;
	private ImageView Diffculty=null;
	private ImageView MainMenu=null;
	private ImageView Mute=null;
	private ImageView Back=null;
	
	
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    Log.d("trace","come in");
	    init();      
	}
	
	private void init()
	{
		// The previous result is cleared so it is never reused; Back or the back key leaves
		// NextIntent null.
		NextIntent=null;
		isMainMenu=false;
		
		switch(show_mode)
		{
			// From a game there are five buttons, in this order: back, level, difficulty, main
			// menu, mute.
			case fromGame:
				
				Back=new ImageView(getBaseContext());
				Back.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_back));
				addButton(Back, "");
				
		        Level=new ImageView(getBaseContext());
		        Level.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_level));
		        addButton(Level, "");
		        
		        Diffculty=new ImageView(getBaseContext());
		        Diffculty.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_diffculty));
		        addButton(Diffculty, "");
		        
		        MainMenu=new ImageView(getBaseContext());
		        MainMenu.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_main));
		        addButton(MainMenu, "");
		        
		        Mute=new ImageView(getBaseContext());
		        Mute.setImageDrawable(getResources().getDrawable(R.drawable.bt_mute));
		        addButton(Mute, "");			        
		        setListener(this);
				
				break;
				
			// From the level list only difficulty and main menu are offered.
			case fromLevel:
				
		        Diffculty=new ImageView(getBaseContext());
		        Diffculty.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_diffculty));
		        addButton(Diffculty, "");

		        MainMenu=new ImageView(getBaseContext());
		        MainMenu.setImageDrawable(getResources().getDrawable(R.drawable.bt_goto_main));
		        addButton(MainMenu, "");
		        setListener(this);
				
				break;
		
			default:
				finish();
				break;
		}		
			
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.d("trace","key");
		
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Finishing here leaves show_mode unchanged and NextIntent null.
			finish();
	    	return true;
	    }
	    else 
	    {	
	    	return super.onKeyDown(keyCode, event);
	    }
	}

	@Override
	public void notifySelect(int code) 
	{
	}

	@Override
	public void notifySelect(View v) 
	{
		if(v==Back)
		{
			//no more to do
		}
		else if(v==Level)
		{
			NextIntent=new Intent();
			NextIntent.setClass(this, LevelList.class);

		}
		else if(v==Diffculty)
		{
			NextIntent=new Intent();
			NextIntent.setClass(this, DifficultySelect.class);			
		}
		else if(v==MainMenu)
		{
			// This intent has no target class; isMainMenu is what marks it as a main menu request.
			NextIntent=new Intent();
			isMainMenu=true;
		}
		else if(v==Mute)
		{
			// The value alternates 1, -1, 1; a negative value means muted.
			WinMine.isMute=WinMine.isMute*(-1);
		}		

		// After a selection, a later launch finishes immediately unless the caller sets show_mode
		// again.
		show_mode=ShowMode.none;
		finish();		
	}
	
	@Override
	public void notifySelect(String code) 
	{
	}
	
	public enum ShowMode
	{
		none,
		fromGame,
		fromLevel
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
    	if( WinMine.isMute>=0 )
    	{
    		SoundManager.playSound(SoundManager.SOUND_BT_CLICK, GotoMenu.this);    		
    	}
    }
}
