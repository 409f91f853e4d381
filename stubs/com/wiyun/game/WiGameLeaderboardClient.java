/*
 * Stand-in for the WiGame platform's leaderboard callbacks (see WiGame): empty methods to override.
 */
package com.wiyun.game;

import com.wiyun.game.model.Leaderboard;
import com.wiyun.game.model.Score;

import java.util.List;

public abstract class WiGameLeaderboardClient extends WiGameClient {
	public void wyScoreSubmitted(String leaderboardId, int score, int rank) {
	}

	public void wyGlobalScoresGot(long callId, List<Score> scores, String leaderboardId, String timeSpan,
			int start, int total) {
	}

	public void wyFriendScoresGot(long callId, List<Score> scores, String leaderboardId, String timeSpan,
			int start, int total) {
	}

	public void wyNearbyScoresGot(long callId, List<Score> scores, String leaderboardId, String timeSpan,
			int start, int total) {
	}

	public void wyGetGlobalScoresFailed(long callId, String leaderboardId, String timeSpan, int start, int count) {
	}

	public void wyGetFriendScoresFailed(long callId, String leaderboardId, String timeSpan, int start, int count) {
	}

	public void wyGetNearbyScoresFailed(long callId, String leaderboardId, String timeSpan, int start, int count) {
	}

	public void wyMyScoreInGlobalGot(long callId, Score score, String leaderboardId, String timeSpan) {
	}

	public void wyMyScoreInFriendGot(long callId, Score score, String leaderboardId, String timeSpan) {
	}

	public void wyMyScoreInNearbyGot(long callId, Score score, String leaderboardId, String timeSpan) {
	}

	public void wyGetMyScoreInGlobalFailed(long callId, String leaderboardId, String timeSpan) {
	}

	public void wyGetMyScoreInFriendFailed(long callId, String leaderboardId, String timeSpan) {
	}

	public void wyGetMyScoreInNearbyFailed(long callId, String leaderboardId, String timeSpan) {
	}

	public void wyLeaderboardListGot(long callId, List<Leaderboard> leaderboards, int total) {
	}

	public void wyGetLeaderboardListFailed(long callId) {
	}

	public void wyGetScoreBlobFailed(long callId, String blobKey) {
	}

	public void wyScoreBlobGot(long callId, String blobKey, String data) {
	}
}
