package com.bradarel.LegoBoxes.Interface;

/**
 * Told when the last logo of a splash sequence has been shown.
 */
public interface SplashOverListener {
	public void notifyOver();
}
