package com.bradarel.util.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Facts about the device the app runs on.
 */
public class CYManager {
	public static class ScreenSize {
		public int nWidth;
		public int nHeight;
	}

	/**
	 * The display's size in pixels.
	 */
	public static ScreenSize getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize size = new ScreenSize();
		size.nWidth = dm.widthPixels;
		size.nHeight = dm.heightPixels;
		return size;
	}
}
