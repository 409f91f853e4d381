package com.bradarel.pipeline.gold;

/**
 * A screen told of the player's gold balance.
 */
public interface GoldNotifier {
	public void notifyUpdate(int value);

	public void notifyFailed(String msg);
}
