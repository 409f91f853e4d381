/*
 * Stand-in for the WiGame platform's challenge request (see WiGame): who challenges, with what score.
 */
package com.wiyun.game.model;

public class ChallengeRequest {
	private final String ctuId;
	private final int score;

	public ChallengeRequest(String ctuId, int score) {
		this.ctuId = ctuId;
		this.score = score;
	}

	public String getCtuId() {
		return ctuId;
	}

	public int getScore() {
		return score;
	}
}
