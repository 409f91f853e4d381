/*
 * Shows a list of nine game modes; when one is picked, it writes the mode and its limits into
 * static Mission fields and then starts the WinMine activity. onCreate builds the entries with
 * getLevelData and hands them to the base list. notifySelect(int) maps the chosen entry back to a
 * mode, applies the difficulty and then setLevel, and starts the game. The back key opens
 * GotoMenu, and onResume acts on any intent that GotoMenu left in NextIntent.
 */
package com.bradarel.games.winmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bradarel.LegoBoxes.Activities.StageSelectorList;
import com.bradarel.LegoBoxes.Interface.SelectListener;
import com.bradarel.conf.Config;
import com.bradarel.conf.Mission;
import com.bradarel.pipeline.stat.StatManager;

import java.util.ArrayList;

public class LevelList extends StageSelectorList implements SelectListener {
	/**
	 * Null until onCreate runs; after that, notifySelect(int) looks up the chosen entry in it by
	 * index.
	 */
	private ArrayList<StageSelectorList.LevelMetaData> mLevels = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setListener(this);
		// The same list is passed to setLevelData and read by notifySelect(int), so both see the
		// entries in the same order.
		mLevels = getLevelData();
		
		setRowLayoutId(R.layout.level_select_row);
		setTextId(R.id.level_name);
		
		setLevelData(mLevels);
		
	}
	
	/**
	 * Get level meta data
	 * @return ArrayList of LevelMetaData
	 */
	protected ArrayList<LevelMetaData> getLevelData() {
		// Each entry's code equals its position, 0 to 8, and matches the case numbers in
		// notifySelect(int), so adding or reordering a mode means changing both places.
		ArrayList<StageSelectorList.LevelMetaData> levels = 
				new ArrayList<StageSelectorList.LevelMetaData>();
		
		LevelMetaData level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_classic), 0);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_common), 1);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_dig), 2);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_com), 3);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_timer), 4);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_thrash), 5);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_find), 6);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_human), 7);
		levels.add(level);
		
		level = new LevelMetaData(
				getBaseContext().getResources().getString(R.string.level_name_blind), 8);
		levels.add(level);
		
		return levels;
	}

	/**
	 * Does nothing; in this class only the int overload acts on a selection.
	 */
	@Override
	public void notifySelect(View v) {
	}
	
	@Override
	public void notifySelect(String code) {
	}
	
	@Override
	public void notifySelect(int code) {
		// code is used as an index into mLevels, and because each entry's code equals its index,
		// level.code is the same number: index 5 gives code 5 and thrash.
		StageSelectorList.LevelMetaData level = mLevels.get(code);
		if (level != null) {
			// A code outside 0 to 8 hits default and leaves game_mode as it was, and setLevel then
			// reapplies that earlier mode.
			switch(level.code) {
			case 0:
				Mission.game_mode = Mission.GameMode.classic;
				break;
			case 1:
				Mission.game_mode = Mission.GameMode.common;
				break;
			case 2:
				Mission.game_mode = Mission.GameMode.dig;
				break;
			case 3:
				Mission.game_mode = Mission.GameMode.com;
				break;
			case 4:
				Mission.game_mode = Mission.GameMode.timer;
				break;
			case 5:
				Mission.game_mode = Mission.GameMode.thrash;
				break;
			case 6:
				Mission.game_mode = Mission.GameMode.find;
				break;
			case 7:
				Mission.game_mode = Mission.GameMode.human;
				break;
			case 8:
				Mission.game_mode = Mission.GameMode.blind;
				break;
			default:
				break;
			}
			Mission.setLastMode(level.code);
        	// This runs after game_mode is set, because setLevel reads the mode to choose the time
        	// limit and flag settings. The difficulty is applied first, as quick start does, so
        	// no limit of an earlier game carries over.
        	DifficultySelect.setDifficulty(Mission.game_difficulty);
        	setLevel(Mission.game_mode);
        	
			Intent i = new Intent(this, WinMine.class);
			startActivity(i);
		}
	}
	
	/**
	 * Applies the per-mode limits to static Mission fields. dig, find and timer keep the TIME_MAX
	 * that DifficultySelect.setDifficulty sets, so callers apply the difficulty first.
	 */
	public static void setLevel(Mission.GameMode level) {
		// Each case also writes game_mode, so the mode and its limits always agree; a mode with no
		// case hits default and changes nothing.
		switch(level) {
		case classic:
			Mission.game_mode = Mission.GameMode.classic;
			// classic, common, com, human and blind set TIME_MAX to zero, replacing whatever
			// setDifficulty chose; dig, timer and find leave it untouched.
			Mission.TIME_MAX = 0;
			Mission.IS_FLAG_ABLE = true;
			break;
		case common:
			Mission.game_mode = Mission.GameMode.common;
			Mission.TIME_MAX = 0;
			Mission.IS_FLAG_ABLE = true;
			break;
		case dig:
			Mission.game_mode = Mission.GameMode.dig;
			Mission.IS_FLAG_ABLE = true;
			break;
		case com:
			Mission.game_mode = Mission.GameMode.com;
			Mission.TIME_MAX = 0;
			Mission.IS_FLAG_ABLE = true;
			break;
		case timer:
			Mission.game_mode = Mission.GameMode.timer;
			Mission.IS_FLAG_ABLE = true;
			break;
		case thrash:
			// Integer division truncates, so a limit of 100 becomes 16 and anything below 6
			// becomes 0.
			Mission.game_mode = Mission.GameMode.thrash;
			// A sixth of the difficulty's limit that the caller has just set: easy's 120 becomes 20.
			Mission.TIME_MAX /= 6;
			Mission.IS_FLAG_ABLE = true;
			break;
		case find:
			Mission.game_mode = Mission.GameMode.find;
			Mission.IS_FLAG_ABLE = true;
			break;
		case human:
			Mission.game_mode = Mission.GameMode.human;
			Mission.TIME_MAX = 0;
			Mission.IS_FLAG_ABLE = true;
			break;
		case blind:
			Mission.game_mode = Mission.GameMode.blind;
			Mission.TIME_MAX = 0;
			// blind is the only mode that turns IS_FLAG_ABLE off.
			Mission.IS_FLAG_ABLE = false;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void notifyQuick() {
		// Plays the click sound only when WinMine.isMute is zero or more; a negative value keeps
		// it silent.
		if (WinMine.isMute >= 0)
			SoundManager.playSound(SoundManager.SOUND_BT_CLICK, this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// show_mode is a static field, so it is set before the menu activity is started.
    		GotoMenu.show_mode = GotoMenu.ShowMode.fromLevel;
    		Intent intent = new Intent();
			intent.setClass(this, GotoMenu.class);
			startActivity(intent);
    		// Returning true consumes the back key, so the default handling in super does not run
    		// and this activity is not finished here.
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatManager.onPause in onPause, both with the same Config offer.
		StatManager.onResume(Config.getStatOffer(), this);
		// A pending NextIntent is cleared before it is used, so it is acted on once. When
		// isMainMenu is set, it is dropped instead of started, and in both cases this list
		// finishes itself.
		if (GotoMenu.NextIntent != null) {
			if (GotoMenu.isMainMenu) {
				GotoMenu.NextIntent = null;
			} else {
				Intent intent = GotoMenu.NextIntent;
				GotoMenu.NextIntent = null;
				startActivity(intent);
			}
            finish();
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatManager.onPause(Config.getStatOffer(), this);
	}
}
