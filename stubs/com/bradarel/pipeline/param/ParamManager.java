/*
 * Stand-in for the online switch service, which can't be had here: every switch answers off.
 */
package com.bradarel.pipeline.param;

import android.app.Activity;
import android.util.Log;

public class ParamManager {
	public static boolean getGoldStatus(String offer, Activity activity, String versionCode) {
		Log.i("ParamManager", "gold switch for " + versionCode + ": off");
		return false;
	}

	public static boolean getAdsStatus(String offer, Activity activity, String versionCode) {
		Log.i("ParamManager", "ads switch for " + versionCode + ": off");
		return false;
	}
}
