package com.bradarel.pipeline.gold;

/**
 * Told by an offer-wall agent of a balance update: the change as text and the new balance.
 */
public interface InnerNotifier {
	public void notifyUpdate(String delta, int value);

	public void notifyFailed(String msg);
}
