package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the tests: the app's statics back to a fresh process, the screen a press opened,
 * taps on the board, and what the stand-ins logged.
 */
public abstract class AppTestSupport {
	@Before
	public void freshProcess() {
		WinMine.isMute = 1;
		GotoMenu.show_mode = GotoMenu.ShowMode.none;
		GotoMenu.NextIntent = null;
		GotoMenu.isMainMenu = false;
		GlobleData.USE_MORE = false;
		GlobleData.USE_GOLD_ONLINE_SWITCH = false;
		GlobleData.USE_AD_ONLINE_SWITCH = false;
		GlobleData.adView = null;
		Mission.game_mode = Mission.GameMode.common;
		Mission.TIME_MAX = 0;
		Mission.IS_FLAG_ABLE = true;
		StatUtils.play_count_map.clear();
	}

	static Welcome welcome() {
		return Robolectric.buildActivity(Welcome.class).setup().get();
	}

	/** Builds the screen that the last startActivity of the given one asked for. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return open(from, expected).get();
	}

	/** Welcome, Play, the difficulty, then the mode list row: the game as a user reaches it. */
	static WinMine play(int difficulty, int modeRow) {
		return next(pickMode(difficulty, modeRow), WinMine.class);
	}

	/** Welcome, Play, the difficulty, then a press on the mode row; returns the mode list. */
	static LevelList pickMode(int difficulty, int modeRow) {
		DifficultySelect ds = next(press(welcome(), 1), DifficultySelect.class);
		LevelList list = next(pressDifficulty(ds, difficulty), LevelList.class);
		listView(list).performItemClick(null, modeRow, modeRow);
		return list;
	}

	static <T extends Activity> T press(T screen, int buttonIndex) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) content(screen)).getChildAt(1);
		bar.getChildAt(buttonIndex).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static <T extends Activity> T pressDifficulty(T screen, int index) {
		buttons(screen).get(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** The image buttons of a DifficultyList screen, in the order they were added. */
	static List<ImageView> buttons(Activity screen) {
		ViewGroup column = (ViewGroup) ((ViewGroup) content(screen)).getChildAt(0);
		List<ImageView> result = new ArrayList<ImageView>();
		for (int i = 0; i < column.getChildCount(); i++) {
			if (column.getChildAt(i) instanceof ImageView) {
				result.add((ImageView) column.getChildAt(i));
			}
		}
		return result;
	}

	static ListView listView(Activity screen) {
		return (ListView) content(screen);
	}

	static View content(Activity screen) {
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A finger down and up at the middle of a cell, as a user taps it. */
	static void tap(WinMine game, int row, int col) {
		float x = game.X_MOVE + (col + 0.5f) * game.BlockUnit;
		float y = game.Y_MOVE + (row + 0.5f) * game.BlockUnit;
		touch(game.mv, MotionEvent.ACTION_DOWN, x, y);
		touch(game.mv, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Lays exactly the given mines, as {row, col} pairs, on the board the game built. */
	static void layMines(WinMine game, int[]... mines) {
		for (Block[] row : game.blocks) {
			for (Block b : row) {
				b.isMine = false;
			}
		}
		for (int[] m : mines) {
			game.blocks[m[0]][m[1]].isMine = true;
		}
		game.mineLeft = game.MINE_COUNT = mines.length;
	}

	/** Ten mines: all of row 0 and the first cell of row 1, so one tap at (8, 8) opens every other cell. */
	static final int[][] TEN_MINES = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 0, 5 }, { 0, 6 }, { 0, 7 },
			{ 0, 8 }, { 1, 0 } };

	/** The flag button at the left of the info board. */
	static void pressFlagButton(WinMine game) {
		touch(game.ibv, MotionEvent.ACTION_DOWN, game.ibv.buttonFlagLeft + 1, 10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pressRestartButton(WinMine game) {
		touch(game.ibv, MotionEvent.ACTION_DOWN, game.ibv.buttonRestartLeft + 1, 10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits in real time for the game's own threads, running the main looper meanwhile. */
	static void await(java.util.function.BooleanSupplier done, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Handles what the other thread posted before the condition came true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String tips() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static List<String> logs(String tag) {
		List<String> result = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			result.add(item.msg);
		}
		return result;
	}

	static SoundPool soundPool(Class<?> owner, Object instance) throws Exception {
		Field f = owner.getDeclaredField("soundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(instance);
	}
}
