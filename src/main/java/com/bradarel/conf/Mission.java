/*
 * Shared mutable game state: chosen mode and difficulty, board size, mine count, time limit, flag
 * permission and scoring. The indices of the last chosen mode and difficulty are persisted in
 * SharedPreferences. init must run before setLastMode or setLastDifficulty, because both
 * dereference GameSettings, which is null until then. LastDifficulty and LastMode index the rows
 * and columns of LeaderBoardIDs.
 */
package com.bradarel.conf;

import android.content.SharedPreferences;

public class Mission
{
	public static SharedPreferences GameSettings=null;
	
	public static final String LASTDIFFICULTY="com.bradarel.games.winmine.LASTDIFFICULTY";
	public static final String LASTMODE="com.bradarel.games.winmine.LASTMODE";
	
	/**
	 * Rows follow difficulty indices 0 to 2 and the nine columns follow MODE order; the human
	 * column holds only a space.
	 */
	public static final String[][] LeaderBoardIDs={
		//classic			common			dig					com					timer					thrash					find			human			blind   
		{"f56596ffc61307c1","bb2c9bed462e5550","062599e4a1e1ff1a","e2490278f293f4c7","f465014492c82cc7","d50f8ccc28f3198d","6f3bf8b9a89e2edd"," ",						"9777c6dad31b8004"},//easy
		{"dae9c3a1c5b0b500","48518379018cd6ef","e2fbc1a16b8c689a","c8a34ea36038ee7b","b0efbc31a4371dcd","8c0120e5b29d00f2","495d8ec5eb965c63"," ",						"2e897dd85abbc511"},//medium
		{"179e1ee7190c9e31","b1243a3d432fabc2","07fdfe2390d38c1e","399e79778bb2d1a7","adc71a7bac870558","11603a5d859f776b","54ef3ba9270aff3f"," ",						"b5edff4edda67109"},//hard
	};
	
	/**
	 * Uses the persisted indices, not game_mode or game_difficulty; e.g. LastDifficulty 1 and
	 * LastMode 2 picks the medium row's dig entry, and an index past 2 or 8 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getLeaderBoardId()
	{
		return LeaderBoardIDs[LastDifficulty][LastMode];
	}
	
	public enum GameMode
	{
		classic,//classic
		common,//common
		fixed,//fixed MapSize
		puzzle,//puzzle
		prop,//prop
		dig,//dig
		timer,//max time
		com,//compute win
		thrash,//max mine
		find,//find point
		human,
		blind,
	}
	
	public enum GameDifficulty
	{
		easy,
		medium,
		hard
	}
	
	/**
	 * Nine of the twelve GameMode values, in the same order as the LeaderBoardIDs columns; fixed,
	 * puzzle and prop are absent, so LastMode indexes this array.
	 */
	public static GameMode[] MODE={
		GameMode.classic,//classic
		GameMode.common,//common
		GameMode.dig,//dig
		GameMode.com,//com
		GameMode.timer,//timer
		GameMode.thrash,//thrash
		GameMode.find,//find
		GameMode.human,//human
		GameMode.blind//blind		
	};
	
	public static GameDifficulty[] DIFFICULTY={GameDifficulty.easy,GameDifficulty.medium,GameDifficulty.hard};
	
	public static int LastMode=0;
	public static int LastDifficulty=0;
	
	public static GameMode game_mode=GameMode.common;
	public static GameDifficulty game_difficulty=GameDifficulty.easy;
	
	public static int		DIFFICULTY_FACTOR=2;//comlex factor

	public static int 	MAX_ROW=9;
	public static int 	MAX_COL=9;
	
	public static int   MINE_COUNT=10;
	
	public static int TIME_MAX=0;
	
	public static boolean IS_FLAG_ABLE=true;
	
	/**
	 * Score is DIFFICULTY_FACTOR * (MINE_COUNT / time) * MAX_ROW * MAX_COL, truncated toward zero;
	 * e.g. easy (factor 2, 10 mines, 9x9) in 50 gives 2 * 0.2 * 81 = 32.4, so 32. Find mode
	 * divides the result by 100, and human mode always scores 0.
	 */
	public static long getScore(long time)
	{
		long score=0;
		if(GameMode.human!=game_mode)
		{
			// Clamping to 1 keeps the float division finite; a zero time would give infinity and a
			// huge score.
			if(time<=0)
			{
				time=1;
			}
			float ratio= DIFFICULTY_FACTOR *( (float)MINE_COUNT / time)*MAX_ROW*MAX_COL;			
			if(GameMode.find==game_mode)
			{
				ratio=ratio/100;
			}
			score=(long)ratio;
		}
		return score;
	}
	
	
	public static int[][][] Puzzle_Mines=	{{{0,0,0,0,0,0,0,0,0},
												  {0,0,0,1,1,1,0,0,0},
												  {0,0,0,0,0,1,0,0,0},
												  {0,0,0,0,0,1,0,0,0},
												  {0,0,0,0,0,1,0,0,0},
												  {0,0,0,0,0,1,0,0,0},
												  {0,0,0,0,0,1,0,0,0},
												  {0,0,0,0,0,0,0,0,0},
												  {0,0,0,0,0,0,0,0,0}}};
		
	public static String[][][] Puzzle_Choice=	{{{"8","9","7","1"}, {"F","F","T","F"}}};
	
	public static void init(SharedPreferences sp)
	{
		GameSettings=sp;
		LastDifficulty=GameSettings.getInt(LASTDIFFICULTY, 0);
		// With nothing stored, difficulty defaults to 0 (easy) and mode to 3, which is MODE[3],
		// com.
		LastMode=GameSettings.getInt(LASTMODE, 3);		
	}
	
	public static void setLastMode(int mode)
	{
		LastMode=mode;
		// The in-memory index is updated first; commit writes synchronously and its result is
		// ignored.
		SharedPreferences.Editor edit=GameSettings.edit();
		edit.putInt(LASTMODE, LastMode);
		edit.commit();
	}
	
	public static void setLastDifficulty(int difficulty)
	{
		LastDifficulty=difficulty;
		SharedPreferences.Editor edit=GameSettings.edit();
		edit.putInt(LASTDIFFICULTY, LastDifficulty);
		edit.commit();		
	}
}
