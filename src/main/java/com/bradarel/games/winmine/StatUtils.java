/*
 * Holds event-name constants and a static count of plays per mode. record_PLAY_COUNT adds one to a
 * mode's count. report_PLAY_COUNT sends one PLAY_COUNT event, valued "mode_count", for each mode
 * that has reached play_count_min. Reporting does not clear the map, so a later report sends the
 * running totals again.
 */
package com.bradarel.games.winmine;

import android.app.Activity;
import android.util.Log;

import com.bradarel.conf.Config;
import com.bradarel.pipeline.stat.StatManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatUtils {

	//user behavior
	public static String START_QUICK = "START_QUICK";
	public static String START_COMMON = "START_COMMON";
	public static String SHARE_CHOOSE = "SHARE_CHOOSE";
	public static String GAME_START = "GAME_START";
	public static String GAME_RESTART = "GAME_RESTART";
	public static String GAME_FAIL = "GAME_FAIL";
	public static String GAME_WIN = "GAME_WIN";
	
	//play behavior
	public static String PLAY_USETIME = "PLAY_USETIME";
	
	
	//上报所需的最小累计次数
	public static int play_count_min = 3;
	public static String PLAY_COUNT = "PLAY_COUNT";
	public static Map<String, Integer> play_count_map = new HashMap<String, Integer>();
	
	public static void record_PLAY_COUNT(String mode){
		// The first record of a mode stores 1, and each later record stores the old count plus
		// one.
		if(play_count_map.containsKey(mode)==false)
			play_count_map.put(mode, 1);
		else
		{
			Integer count = play_count_map.get(mode);
			count++;
			play_count_map.put(mode, count);
		}
	}
	
	public static void report_PLAY_COUNT(Activity content){
		Iterator<Map.Entry<String, Integer>> iter = play_count_map.entrySet().iterator();
		while (iter.hasNext()) {
		    Map.Entry<String, Integer> entry = iter.next();
		    String mode = entry.getKey();
		    Integer count = entry.getValue();
		    Log.d("trace", mode+"_"+count);
		    // Modes below the minimum are skipped, e.g. with a minimum of 3, two records send
		    // nothing and three send "dig_3" for mode "dig".
		    if(count.intValue() >= play_count_min)
		    	StatManager.onEvent(Config.getStatOffer(), content
		    			, PLAY_COUNT, mode+"_"+count);
		}
	}

	
}
