/*
 * Stand-in for the analytics service, which can't be had here: every call is logged under the tag
 * StatManager and nothing is sent.
 */
package com.bradarel.pipeline.stat;

import android.app.Activity;
import android.util.Log;

public class StatManager {
	public static final String TAG = "StatManager";

	public static void onInit(String offer, Activity activity) {
		Log.i(TAG, "init " + offer + " " + activity.getLocalClassName());
	}

	public static void onEvent(String offer, Activity activity, String event, String label) {
		Log.i(TAG, "event " + event + " " + label);
	}

	public static void onResume(String offer, Activity activity) {
		Log.i(TAG, "resume " + activity.getLocalClassName());
	}

	public static void onPause(String offer, Activity activity) {
		Log.i(TAG, "pause " + activity.getLocalClassName());
	}
}
