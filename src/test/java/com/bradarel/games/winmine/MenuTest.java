/*
 * Drives the menu activities as a player would, through the AppTestSupport helpers, and checks
 * their layouts, click sounds, stored choices and the lines logged under the StatManager and
 * WiGame tags. Several cases read or set static state in Mission and WinMine, such as game_mode,
 * game_difficulty, LastDifficulty and isMute. Those statics carry a choice from one screen to the
 * next. The game menu is tested end to end: pressing one of its buttons only records the choice,
 * and the game carries it out on its next resume.
 */
package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The menus, from the main menu to the game menu and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {
	/**
	 * Positions of the four main-menu buttons in the bar, in the order the first test asserts
	 * their images.
	 */
	private static final int QUICK = 0, PLAY = 1, SCORE = 2, ABOUT = 3;

	/**
	 * Gives the resource id that a view's drawable was built from, so images are compared by
	 * resource and not by pixels.
	 */
	private static int imageOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainMenuShowsHeaderAndButtonsAndClicksUnlessMuted() throws Exception {
		Welcome welcome = welcome();
		ViewGroup root = (ViewGroup) content(welcome);
		ViewGroup bar = (ViewGroup) root.getChildAt(1);
		assertEquals(R.drawable.main_head, imageOf((ImageView) root.getChildAt(0)));
		int[] expected = { R.drawable.bt_quick, R.drawable.bt_play, R.drawable.bt_score, R.drawable.bt_about };
		assertEquals(expected.length, bar.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], imageOf((ImageView) bar.getChildAt(i)));
		}

		// The same SoundPool is read before and after WinMine.isMute is set to -1, so the second
		// press must skip the click sound and must not simply play it through another pool.
		android.media.SoundPool sounds = soundPool(SoundManager.class, null);
		press(welcome, ABOUT);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.bt_click));
		shadowOf(sounds).clearPlayed();
		WinMine.isMute = -1;
		press(welcome, ABOUT);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.bt_click));
	}

	@Test
	public void playOpensDifficultySelectAndReportsTheEvent() {
		Welcome welcome = press(welcome(), PLAY);
		next(welcome, DifficultySelect.class);
		// The label joins difficulty and mode with an underscore, so a fresh start is expected to
		// be easy difficulty and com mode.
		assertTrue(logs("StatManager").contains("event START_COMMON easy_com"));
	}

	@Test
	public void quickStartOpensTheLastStoredDifficultyAndMode() {
		next(press(welcome(), QUICK), WinMine.class);
		assertEquals(Mission.GameMode.com, Mission.game_mode);
		assertEquals(Mission.GameDifficulty.easy, Mission.game_difficulty);
		assertTrue(logs("StatManager").contains("event START_QUICK easy_com"));

		// Medium, dig chosen through the menus; a new main menu starts that on Quick.
		DifficultySelect ds = next(press(welcome(), PLAY), DifficultySelect.class);
		// Index 1 is medium and list row 2 is dig, which the game opened later confirms with 16
		// rows and 40 mines.
		LevelList list = next(pressDifficulty(ds, 1), LevelList.class);
		listView(list).performItemClick(null, 2, 2);
		// Overwriting the in-memory mode and difficulty shows that Quick restores the stored
		// choice and ignores these statics.
		Mission.game_mode = Mission.GameMode.common;
		Mission.game_difficulty = Mission.GameDifficulty.easy;
		WinMine game = next(press(welcome(), QUICK), WinMine.class);
		assertEquals(Mission.GameMode.dig, Mission.game_mode);
		assertEquals(16, game.MAX_ROW);
		assertEquals(40, game.MINE_COUNT);
	}

	@Test
	public void scoreButtonsOpenTheirLeaderboards() {
		press(welcome(), SCORE);
		// Only the prefix is checked, because the logged line also carries the best score kept for
		// that leaderboard.
		assertTrue(logs("WiGame").get(logs("WiGame").size() - 1).startsWith("leaderboard " + GlobleData.WIYUN_leaderboardId[0]));

		WinMine game = play(1, 4);
		// The touch lands one pixel inside the left edge of the game view's left leaderboard
		// button, at y 10, and must open a leaderboard other than the main menu's first one.
		touch(game.ibv, MotionEvent.ACTION_DOWN, game.ibv.buttonLeaderBoardLeft + 1, 10);
		assertTrue(logs("WiGame").get(logs("WiGame").size() - 1).startsWith("leaderboard b0efbc31a4371dcd"));
	}

	@Test
	public void aboutPageShowsVersionRulesCopyrightAndLinkedContact() {
		About about = next(press(welcome(), ABOUT), About.class);
		ViewGroup page = (ViewGroup) ((ViewGroup) content(about)).getChildAt(0);
		String[] parts = new String[page.getChildCount()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = ((TextView) page.getChildAt(i)).getText().toString();
		}
		assertEquals(about.getString(R.string.about_vesrion), parts[0]);
		String content = parts[1];
		// Resource strings are trimmed and matched with startsWith and contains, so the check
		// holds however the page spaces the pieces it joins.
		assertTrue(content.startsWith(about.getString(R.string.about_content).trim()));
		int[] rules = { R.string.reademe_classic, R.string.reademe_common, R.string.reademe_timer,
				R.string.reademe_dig, R.string.reademe_com, R.string.reademe_thrash, R.string.reademe_find,
				R.string.reademe_human, R.string.reademe_blind };
		for (int rule : rules) {
			assertTrue(content.contains(about.getString(rule).trim()));
		}
		assertEquals(about.getString(R.string.about_copyright), parts[2]);
		TextView contact = (TextView) page.getChildAt(3);
		// The contact line must carry two URL spans, with yellow links over black text.
		assertEquals(2, contact.getUrls().length);
		assertEquals(Color.YELLOW, contact.getLinkTextColors().getDefaultColor());
		assertEquals(Color.BLACK, contact.getCurrentTextColor());
	}

	@Test
	public void exitDialogReportsPlayCountsOfThreeOrMoreAndCloses() {
		Welcome welcome = welcome();
		// Three easy_classic plays reach the reporting count of three, while the single easy_dig
		// play stays below it. Only the first label should be reported, with its count appended as
		// in easy_classic_3.
		for (int i = 0; i < 3; i++) {
			StatUtils.record_PLAY_COUNT("easy_classic");
		}
		StatUtils.record_PLAY_COUNT("easy_dig");
		// Back must be consumed by opening a confirm dialog, not by finishing; the positive button
		// then reports the counts and closes the menu.
		assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(welcome.isFinishing());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the logs and the finishing
		// state are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("StatManager").contains("event PLAY_COUNT easy_classic_3"));
		assertFalse(logs("StatManager").contains("event PLAY_COUNT easy_dig_1"));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void difficultyChoiceIsStoredAppliedAndOpensTheModeList() {
		// Each row is rows, columns, mines, time limit and difficulty factor for easy, medium and
		// hard, in the order of the Mission fields read below.
		int[][] expected = { { 9, 9, 10, 120, 2 }, { 16, 16, 40, 540, 4 }, { 30, 16, 99, 999, 8 } };
		for (int d = 0; d < 3; d++) {
			DifficultySelect ds = next(press(welcome(), PLAY), DifficultySelect.class);
			ViewGroup column = (ViewGroup) ((ViewGroup) content(ds)).getChildAt(0);
			assertEquals(ds.getString(R.string.difficulty_medium_text), ((TextView) column.getChildAt(3)).getText().toString());
			next(pressDifficulty(ds, d), LevelList.class);
			assertEquals(d, Mission.LastDifficulty);
			// The choice is kept both in Mission.LastDifficulty and under LASTDIFFICULTY in the
			// Welcome preferences, which is where Quick later restores it from.
			assertEquals(d, RuntimeEnvironment.getApplication().getSharedPreferences("Welcome", Context.MODE_PRIVATE)
					.getInt(Mission.LASTDIFFICULTY, -1));
			int[] actual = { Mission.MAX_ROW, Mission.MAX_COL, Mission.MINE_COUNT, Mission.TIME_MAX, Mission.DIFFICULTY_FACTOR };
			// Comparing the joined strings shows the whole row in the failure message, not just
			// the first value that differs.
			assertEquals(java.util.Arrays.toString(expected[d]), java.util.Arrays.toString(actual));
		}
		DifficultySelect ds = next(press(welcome(), PLAY), DifficultySelect.class);
		ds.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ds.isFinishing());
	}

	@Test
	public void modeListPicksStoresAndAppliesTheModeAndBackOpensTheSmallMenu() {
		LevelList list = next(pressDifficulty(next(press(welcome(), PLAY), DifficultySelect.class), 0), LevelList.class);
		ListAdapter adapter = listView(list).getAdapter();
		// Nine modes are listed: row 3 is com, and row 5 is thrash, which sets a 20-second limit
		// on easy.
		assertEquals(9, adapter.getCount());
		TextView row = (TextView) adapter.getView(3, null, listView(list)).findViewById(R.id.level_name);
		assertEquals(list.getString(R.string.level_name_com), row.getText().toString());

		listView(list).performItemClick(null, 5, 5);
		next(list, WinMine.class);
		assertEquals(Mission.GameMode.thrash, Mission.game_mode);
		assertEquals(5, RuntimeEnvironment.getApplication().getSharedPreferences("Welcome", Context.MODE_PRIVATE)
				.getInt(Mission.LASTMODE, -1));
		assertEquals(20, Mission.TIME_MAX);

		// Back from the mode list opens the two-button game menu instead of finishing.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GotoMenu menu = next(list, GotoMenu.class);
		java.util.List<ImageView> choices = buttons(menu);
		assertEquals(2, choices.size());
		assertEquals(R.drawable.bt_goto_diffculty, imageOf(choices.get(0)));
		assertEquals(R.drawable.bt_goto_main, imageOf(choices.get(1)));
		// Choosing difficulty in that menu has no effect until the list pauses and resumes; the
		// list then starts DifficultySelect and finishes.
		pressDifficulty(menu, 0);
		list.onPause();
		list.onResume();
		next(list, DifficultySelect.class);
		assertTrue(list.isFinishing());
	}

	@Test
	public void gameMenuChoicesAreCarriedOutWhenTheGameResumes() throws Exception {
		// A first classic game stays open so that its menu can be used later, after other games
		// have started.
		WinMine first = play(0, 0);
		// Quick start opens the classic game just chosen.
		ActivityController<WinMine> game = open(press(welcome(), QUICK), WinMine.class);
		WinMine wm = game.get();

		// Back while zoomed in zooms out first; the next Back opens the menu.
		layMines(wm, new int[] { 8, 8 });
		tap(wm, 0, 8);
		wm.mv.changeScale(1);
		// The first Back while isBig is set only zooms out, so no activity may start until the
		// second Back.
		wm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(wm.isBig);
		assertNull(shadowOf(wm).getNextStartedActivity());
		wm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		GotoMenu menu = next(wm, GotoMenu.class);
		int[] expected = { R.drawable.bt_goto_back, R.drawable.bt_goto_level, R.drawable.bt_goto_diffculty,
				R.drawable.bt_goto_main, R.drawable.bt_mute };
		assertEquals(expected.length, buttons(menu).size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], imageOf(buttons(menu).get(i)));
		}

		// Mute silences the game's next sound; a second Mute brings it back.
		pressDifficulty(menu, 4);
		assertTrue(menu.isFinishing());
		android.media.SoundPool sounds = soundPool(WinMine.class, wm);
		shadowOf(sounds).clearPlayed();
		wm.playSound(WinMine.SOUND_CLICK);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.click));
		wm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		pressDifficulty(next(wm, GotoMenu.class), 4);
		wm.playSound(WinMine.SOUND_CLICK);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.click));

		// Level: nothing happens until the game comes back, which then opens the mode list.
		wm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Level is button 1; the menu only records it, so the game keeps running until pause and
		// resume carry the choice out.
		pressDifficulty(next(wm, GotoMenu.class), 1);
		assertFalse(wm.isFinishing());
		game.pause().resume();
		next(wm, LevelList.class);
		assertTrue(wm.isFinishing());

		// Difficulty, from another game.
		first.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		pressDifficulty(next(first, GotoMenu.class), 2);
		first.onPause();
		first.onResume();
		next(first, DifficultySelect.class);

		// Main menu closes the game and starts nothing, so the main menu shows again.
		WinMine third = play(0, 1);
		third.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		pressDifficulty(next(third, GotoMenu.class), 3);
		third.onPause();
		third.onResume();
		assertTrue(third.isFinishing());
		assertNull(shadowOf(third).getNextStartedActivity());
	}

	@Test
	public void menuOpenedWithNoModeJustCloses() {
		// Built with no game set up, the menu must add no buttons and finish during setup.
		GotoMenu menu = Robolectric.buildActivity(GotoMenu.class).setup().get();
		assertTrue(menu.isFinishing());
		assertEquals(0, buttons(menu).size());
	}

	@Test
	public void leavingAStartedGamePostsAnOngoingNotificationThatClosingRemoves() {
		ActivityController<WinMine> game = open(press(welcome(), QUICK), WinMine.class);
		// A single tap starts the game, so pausing must post one ongoing notification whose
		// content intent reopens WinMine; stop and destroy must remove it.
		tap(game.get(), 4, 4);
		game.pause();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		java.util.List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(WinMine.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		game.stop().destroy();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
