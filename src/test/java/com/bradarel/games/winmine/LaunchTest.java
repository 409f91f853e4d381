/*
 * Starts the app the way a launcher would, by asking the package manager for the package's launch
 * intent and building whichever activity that intent names. The test then steps through the splash
 * screen by moving the main looper's clock. It checks the white background and the first logo,
 * then after one LOGO_TIME the second logo. After a second LOGO_TIME it expects the Welcome
 * screen, with the splash activity finishing, and prints each screen it reaches.
 */
package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Activities.SplashSequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app started as a launcher starts it. The README's start command runs this test; it
 * prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {
	@Test
	public void launcherShowsBothLogosThenOpensWelcome() throws Exception {
		// getLaunchIntentForPackage returns null when the manifest marks no launcher activity, so
		// a missing launcher entry fails on the next line with a NullPointerException rather than
		// with a failed assertion.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bradarel.games.winmine");
		// Taking the class from the intent, instead of naming it, keeps the test bound to whatever
		// activity the manifest actually starts.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(start, launch).setup().get();
		System.out.println("started " + splash.getLocalClassName());
		ViewGroup screen = (ViewGroup) content(splash);
		assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor());
		ImageView logo = (ImageView) screen.getChildAt(0);

		assertEquals(R.drawable.logo_2, shadowOf(logo.getDrawable()).getCreatedFromResId());
		System.out.println("shows logo_2");
		// The logo swap is posted with a delay, so it runs only when idleFor moves the main
		// looper's clock forward by exactly one logo period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashSequence.LOGO_TIME));
		assertEquals(R.drawable.logo_3, shadowOf(logo.getDrawable()).getCreatedFromResId());
		System.out.println("shows logo_3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashSequence.LOGO_TIME));

		Welcome welcome = next(splash, Welcome.class);
		assertTrue(splash.isFinishing());
		System.out.println("Splash finished, reached " + welcome.getLocalClassName());
	}
}
