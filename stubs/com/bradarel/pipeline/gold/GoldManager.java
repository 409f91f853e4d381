/*
 * Stand-in for the offer wall's gold manager, which can't be had here. It answers unpaid: the
 * balance is always 0, reported through a YijifenAgent, and there is no wall to show.
 */
package com.bradarel.pipeline.gold;

import android.app.Activity;
import android.util.Log;

public class GoldManager {
	private static final String TAG = "GoldManager";
	private int icon = 0;
	private GoldNotifier target = null;

	private final InnerNotifier inner = new InnerNotifier() {
		@Override
		public void notifyUpdate(String delta, int value) {
			Log.i(TAG, "gold " + value + " (" + delta + ")");
			if (target != null) {
				target.notifyUpdate(value);
			}
		}

		@Override
		public void notifyFailed(String msg) {
			if (target != null) {
				target.notifyFailed(msg);
			}
		}
	};

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void init(String offer, Activity activity) {
		target = (GoldNotifier) activity;
		Log.i(TAG, "init " + offer + " icon " + icon);
	}

	public void refreshGold(String offer, Activity activity) {
		new YijifenAgent(inner).updateScoreSuccess(0, 0, 0);
	}

	public void showOffer(String offer, Activity activity) {
		Log.i(TAG, "no offer wall to show for " + offer);
	}

	public void uninit(String offer, Activity activity) {
		target = null;
		Log.i(TAG, "uninit " + offer);
	}
}
