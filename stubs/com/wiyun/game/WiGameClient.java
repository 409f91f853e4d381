/*
 * Stand-in for the WiGame platform's client callbacks (see WiGame): empty methods to override.
 */
package com.wiyun.game;

import com.wiyun.game.model.ChallengeRequest;

public abstract class WiGameClient {
	public void wyLoggedIn(String loginName) {
	}

	public void wyLogInFailed() {
	}

	public void wyPlayChallenge(ChallengeRequest request) {
	}

	public void wyPortraitGot(String playerId) {
	}

	public void wyGameSaveStart(String name, int totalSize) {
	}

	public void wyGameSaveProgress(String name, int uploadedSize) {
	}

	public void wyGameSaved(String name) {
	}

	public void wyGameSaveFailed(String name) {
	}
}
