/*
 * Stand-in for the WiGame game platform, which can't be had here. It keeps everything in memory for
 * the life of the process: the highest score of each leaderboard and the unlocked achievements.
 * Answers go to the registered leaderboard clients; there is no screen, so openLeaderboard logs.
 */
package com.wiyun.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wiyun.game.model.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WiGame {
	private static final String TAG = "WiGame";
	private static final List<WiGameClient> clients = new ArrayList<WiGameClient>();
	private static final Map<String, Integer> bestScores = new HashMap<String, Integer>();
	private static final Set<String> achievements = new HashSet<String>();
	private static long nextCallId = 1;

	public static void init(Context context, String appId, String appSecret, String version,
			boolean enableDebugging, boolean enableSound) {
		Log.i(TAG, "init " + appId + " " + version);
	}

	public static synchronized void addWiGameClient(WiGameClient client) {
		clients.add(client);
	}

	public static synchronized void removeWiGameClient(WiGameClient client) {
		clients.remove(client);
	}

	public static synchronized void openLeaderboard(String leaderboardId) {
		Log.i(TAG, "leaderboard " + leaderboardId + " best " + bestScores.get(leaderboardId));
	}

	public static void submitScore(String leaderboardId, int score, byte[] blob, boolean silent) {
		int rank = 1;
		synchronized (WiGame.class) {
			Integer best = bestScores.get(leaderboardId);
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
			} else if (score < best) {
				rank = 2;
			}
		}
		Log.i(TAG, "submit " + leaderboardId + " " + score);
		for (WiGameLeaderboardClient c : leaderboardClients()) {
			c.wyScoreSubmitted(leaderboardId, score, rank);
		}
	}

	/**
	 * Answers wyMyScoreInGlobalGot later on the main thread, with null when nothing is kept.
	 */
	public static void getMyScoreInGlobal(final String leaderboardId, final String timeSpan) {
		final long callId;
		final Integer best;
		synchronized (WiGame.class) {
			callId = nextCallId++;
			best = bestScores.get(leaderboardId);
		}
		final List<WiGameLeaderboardClient> targets = leaderboardClients();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (WiGameLeaderboardClient c : targets) {
					c.wyMyScoreInGlobalGot(callId, best == null ? null : new Score(best), leaderboardId, timeSpan);
				}
			}
		});
	}

	public static synchronized void unlockAchievement(String achievementId) {
		achievements.add(achievementId);
		Log.i(TAG, "achievement " + achievementId);
	}

	private static synchronized List<WiGameLeaderboardClient> leaderboardClients() {
		List<WiGameLeaderboardClient> result = new ArrayList<WiGameLeaderboardClient>();
		for (WiGameClient c : clients) {
			if (c instanceof WiGameLeaderboardClient) {
				result.add((WiGameLeaderboardClient) c);
			}
		}
		return result;
	}
}
