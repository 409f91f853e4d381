/*
 * Stand-in for the offer wall SDK's score callback, which can't be had here: only the callbacks
 * that YijifenAgent implements.
 */
package com.yjfsdk.advertSdk;

public interface UpdateScordNotifier {
	public void updateScoreSuccess(int dScore, int score, int usedScores);

	public void updateScoreFailed(int code, String msg);
}
