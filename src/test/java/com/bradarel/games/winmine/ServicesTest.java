/*
 * Checks the game's links to outside services, using the in-memory WiGame, AdsManager, GoldManager
 * and ParamManager classes. It covers a leaderboard score replacing a lower local score, and the
 * single shared ad view moving from game to game. It also covers the gold balance and the more
 * button, and the online switches that turn ads and gold off. Several cases set GlobleData flags,
 * which later screens read when they start.
 */
package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;
import com.wiyun.game.WiGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The leaderboard score sync, the ad strip, the offer wall and the online switches.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestSupport {
	@Test
	public void storedLeaderboardScoreReplacesALowerLocalScoreLater() {
		// WiGame keeps the highest score for each leaderboard, so this seeds 1,000,000 before any
		// game asks for it.
		WiGame.submitScore(GlobleData.WIYUN_leaderboardId[0], 1_000_000, null, true);
		ActivityController<WinMine> controller = Robolectric.buildActivity(WinMine.class);
		Mission.game_mode = Mission.GameMode.classic;
		WinMine game = controller.create().get();
		// After create only the local score of 0 shows. The leaderboard answer is posted to the
		// main looper, so it arrives during start and resume and then raises the score, the label
		// and the stored SCORE.
		assertEquals(game.getString(R.string.score_name) + 0, game.tv_score.getText().toString());
		controller.start().resume().visible();
		assertEquals(1_000_000, game.score);
		assertEquals(game.getString(R.string.score_name) + 1_000_000, game.tv_score.getText().toString());
		assertEquals(1_000_000, RuntimeEnvironment.getApplication().getSharedPreferences("WinMine", Context.MODE_PRIVATE)
				.getLong(WinMine.SCORE, -1));

		RuntimeEnvironment.getApplication().getSharedPreferences("WinMine", Context.MODE_PRIVATE).edit()
				.putLong(WinMine.SCORE, 2_000_000).commit();
		// A stored 2,000,000 is higher than the kept 1,000,000, so the new game keeps its local
		// score.
		game = Robolectric.buildActivity(WinMine.class).setup().get();
		assertEquals(2_000_000, game.score);

		// A closed game gets no more answers.
		WinMine closed = controller.get();
		controller.pause().stop().destroy();
		// After destroy, 3,000,000 reaches only games that are still alive: a new game picks it up
		// while the closed one stays at 1,000,000.
		WiGame.submitScore(GlobleData.WIYUN_leaderboardId[0], 3_000_000, null, true);
		assertEquals(3_000_000, Robolectric.buildActivity(WinMine.class).setup().get().score);
		assertEquals(1_000_000, closed.score);
	}

	@Test
	public void adStripIsFilledInEachGameUnlessItsSwitchIsOff() {
		WinMine first = play(0, 0);
		LinearLayout firstStrip = (LinearLayout) first.findViewById(R.id.AdLinearLayout);
		assertNotNull(GlobleData.adView);
		// One ad view is kept in GlobleData. AdsManager takes it off its old parent before adding
		// it again, so a second game's strip holds it and the first strip ends up empty.
		assertSame(GlobleData.adView, firstStrip.getChildAt(0));

		WinMine second = next(press(welcome(), 0), WinMine.class);
		assertSame(GlobleData.adView, ((LinearLayout) second.findViewById(R.id.AdLinearLayout)).getChildAt(0));
		assertEquals(0, firstStrip.getChildCount());

		// Destroying a main menu is expected to detach the shared ad view from the game's strip as
		// well.
		Robolectric.buildActivity(Welcome.class).setup().destroy();
		assertEquals(0, ((LinearLayout) second.findViewById(R.id.AdLinearLayout)).getChildCount());

		// With the online switch in use, ParamManager answers off, so the third game gets no ad.
		GlobleData.USE_AD_ONLINE_SWITCH = true;
		WinMine third = next(press(welcome(), 0), WinMine.class);
		assertEquals(0, ((LinearLayout) third.findViewById(R.id.AdLinearLayout)).getChildCount());
		assertTrue(logs("ParamManager").contains("ads switch for 6029: off"));
	}

	@Test
	public void moreButtonAndGoldGoThroughTheGoldManagerUnlessItsSwitchIsOff() {
		GlobleData.USE_MORE = true;
		Welcome welcome = welcome();
		// The main menu asks GoldManager for the balance as it starts, and the reported value is
		// 0.
		assertTrue(logs("GoldManager").contains("gold 0 (0)"));
		ViewGroup bar = (ViewGroup) ((ViewGroup) content(welcome)).getChildAt(1);
		assertEquals(5, bar.getChildCount());
		assertEquals(R.drawable.bt_more, shadowOf(((ImageView) bar.getChildAt(3)).getDrawable()).getCreatedFromResId());
		press(welcome, 3);
		assertTrue(logs("GoldManager").contains("no offer wall to show for yijifen"));

		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// With the more button shown, the exit dialog's negative button carries the more label.
		assertEquals(welcome.getString(R.string.menu_more), exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		GlobleData.USE_GOLD_ONLINE_SWITCH = true;
		welcome = welcome();
		// With the gold online switch in use, ParamManager's off answer clears USE_MORE, which
		// leaves the four-button bar.
		assertEquals(false, GlobleData.USE_MORE);
		assertEquals(4, ((ViewGroup) ((ViewGroup) content(welcome)).getChildAt(1)).getChildCount());
	}
}
