/*
 * Adapts the points SDK's score callbacks to an InnerNotifier, which must be non-null before any
 * callback arrives.
 */
package com.bradarel.pipeline.gold;

import com.yjfsdk.advertSdk.UpdateScordNotifier;

public class YijifenAgent implements UpdateScordNotifier {
	InnerNotifier notifier = null;
	public YijifenAgent(InnerNotifier in) {
		notifier = in;
	}
	
	@Override
	public void updateScoreFailed(int code, String msg) {
		notifier.notifyFailed(msg);
	}

	@Override
	public void updateScoreSuccess(int dScore, int score, int usedScores) {
		// The change dScore is passed as a string along with the total score. usedScores is
		// dropped.
		notifier.notifyUpdate(dScore+"", score);
	}

}
