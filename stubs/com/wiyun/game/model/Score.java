/*
 * Stand-in for the WiGame platform's score record (see WiGame).
 */
package com.wiyun.game.model;

public class Score {
	private final int score;

	public Score(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}
}
