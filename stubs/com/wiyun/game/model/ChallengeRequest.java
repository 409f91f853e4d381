/*
 * Stand-in for the WiGame platform's challenge request (see WiGame): who challenges, with what score.
 */
package com.wiyun.game.model;

public class ChallengeRequest {
	private String ctuId;
	private int score;

	public String getCtuId() {
		return ctuId;
	}

	public int getScore() {
		return score;
	}
}
