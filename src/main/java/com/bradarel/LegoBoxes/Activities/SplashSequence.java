/*
 * Shows a list of drawables one at a time in a centred image view, each for LOGO_TIME ms, then
 * calls the listener's notifyOver. start resets the index and shows the first logo, and each logo
 * shown posts a delayed call back into showNext. Logos must therefore be added, and onCreate must
 * have run, before start. With no logos, start reports the end at once.
 */
package com.bradarel.LegoBoxes.Activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Interface.SplashOverListener;

import java.util.ArrayList;

/**
 * Shows its logos one after the other, centred on the background colour, LOGO_TIME ms each, then
 * tells the listener.
 */
public class SplashSequence extends Activity {
	public static final long LOGO_TIME = 1500;

	private final ArrayList<Drawable> logos = new ArrayList<Drawable>();
	/**
	 * Bound to the main looper, so each delayed showNext runs on the UI thread where the image
	 * view may be changed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SplashOverListener listener = null;
	private FrameLayout root = null;
	private ImageView logoView = null;
	/**
	 * Index of the next logo to show; showNext reads it and then increments it.
	 */
	private int shown = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		root = new FrameLayout(this);
		logoView = new ImageView(this);
		root.addView(logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
	}

	public void setListener(SplashOverListener l) {
		listener = l;
	}

	public void setBackgroundColor(int color) {
		root.setBackgroundColor(color);
	}

	public void addLogo(Drawable logo) {
		logos.add(logo);
	}

	public void start() {
		shown = 0;
		showNext();
	}

	private void showNext() {
		if (shown < logos.size()) {
			// Example with two logos: logo 0 appears at 0 ms, logo 1 at 1500 ms, and notifyOver
			// fires at 3000 ms, so the last logo also gets its full time.
			logoView.setImageDrawable(logos.get(shown++));
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showNext();
				}
			}, LOGO_TIME);
		} else if (listener != null) {
			listener.notifyOver();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending steps so no showNext runs against a destroyed activity and the listener is
		// not told after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
