/*
 * Plays each game mode through the real screens, reached from the welcome screen as a user would.
 * It checks the rules dialog, the win and the loss, the result messages, the stored score and best
 * time, the logged leaderboard submissions and what the board draws. Each test lays a known set of
 * mines with layMines after the game builds its board, then taps cells at their centres. Modes
 * that run their own timer or computer threads are waited on in real time with await. Difficulty 0
 * is the first difficulty button.
 */
package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/**
 * Each mode played from the mode list, on easy unless said, to its win and loss.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModesTest extends AppTestSupport {
	/**
	 * Positions of the modes in the mode list, passed as the row to press.
	 */
	private static final int CLASSIC = 0, COMMON = 1, DIG = 2, COM = 3, TIMER = 4, THRASH = 5, FIND = 6, HUMAN = 7,
			BLIND = 8;

	/**
	 * The game's own preferences file, read to check what a finished game stored.
	 */
	private static SharedPreferences stored() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WinMine", Context.MODE_PRIVATE);
	}

	/**
	 * Calls the game's private formatter with the elapsed time, so the expected result text
	 * matches the one the game built.
	 */
	private static String timeText(WinMine game) throws Exception {
		Method m = WinMine.class.getDeclaredMethod("getTimeString", int.class);
		m.setAccessible(true);
		return (String) m.invoke(game, (int) game.timePassed);
	}

	private static int count(String text, String part) {
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the number
		// of occurrences; "a b a" split on "a" gives three pieces, so the count is 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Only taps, so cells are flagged only after pressFlagButton has switched modes, which every
	 * caller does first.
	 */
	private static void flagAll(WinMine game, int[][] cells) {
		for (int[] c : cells) {
			tap(game, c[0], c[1]);
		}
	}

	@Test
	public void classicOpensFlagsRestartsWinsAndLoses() throws Exception {
		WinMine game = play(0, CLASSIC);
		// The rules dialog shown at the start carries the mode's own text.
		assertEquals(game.getString(R.string.reademe_classic), tips());

		// Restart asks while playing.
		layMines(game, TEN_MINES);
		// This first tap starts play, so the restart press has a running game to ask about.
		tap(game, 8, 8);
		pressRestartButton(game);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.restart), shadowOf(ask).getMessage().toString());
		assertEquals(WinMine.STATUS_PLAYING, game.GameStatus);
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WinMine.STATUS_INIT, game.GameStatus);

		// A win: one tap opens the region, then every mine is flagged.
		long before = game.score;
		layMines(game, TEN_MINES);
		tap(game, 8, 8);
		// (8, 8) opens the whole safe region, including row 1 beside the mines, but no mine.
		assertTrue(game.blocks[2][2].isOpen && game.blocks[1][8].isOpen && !game.blocks[0][0].isOpen);
		pressFlagButton(game);
		assertEquals(game.getString(R.string.operat_switch) + game.getString(R.string.operat_flag), toast());
		flagAll(game, TEN_MINES);
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		// Expected points use whole elapsed seconds, e.g. 4 for 4999 ms.
		long points = Mission.getScore(game.timePassed / 1000);
		assertEquals(String.format(game.getString(R.string.result_times), timeText(game), points), toast());
		// The score adds to the total stored before; this first win also sets the best time and a
		// game count of 1.
		assertEquals(before + points, stored().getLong(WinMine.SCORE, -1));
		assertEquals(game.getString(R.string.score_name) + (before + points), game.tv_score.getText().toString());
		assertEquals(game.timePassed, stored().getLong(WinMine.BEST, -1));
		assertEquals(1, stored().getInt(WinMine.GAMECOUNT, -1));
		// Two submissions are logged: the running total score and this game's time.
		assertTrue(logs("WiGame").contains("submit " + GlobleData.WIYUN_leaderboardId[0] + " " + (before + points)));
		assertTrue(logs("WiGame").contains("submit " + Mission.LeaderBoardIDs[0][0] + " " + game.timePassed));

		// After the game the restart button starts a new one at once; a mine loses it.
		pressRestartButton(game);
		assertEquals(WinMine.STATUS_INIT, game.GameStatus);
		layMines(game, TEN_MINES);
		// (0, 4) is a mine, so the first tap of the new game loses it.
		tap(game, 0, 4);
		assertEquals(WinMine.STATUS_FAILED, game.GameStatus);
		assertEquals(game.getString(R.string.score_failed), toast());
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// A loss vibrates for 200 ms.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());

		Canvas board = new Canvas(Bitmap.createBitmap(320, 390, Bitmap.Config.ARGB_8888));
		ShowFactory.drawMineField(board, game);
		// A lost board shows all ten mines; the trailing space stops drawable names that only
		// begin with mine from counting.
		assertEquals(10, count(shadowOf(board).getDescription(), "drawable/mine "));
		Canvas info = new Canvas(Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888));
		ShowFactory.drawInfoBoard(info, game);
		assertTrue(shadowOf(info).getDescription().contains("drawable/failed "));
	}

	@Test
	public void commonCountsMinesPerRowAndWinsByFlags() throws Exception {
		WinMine game = play(0, COMMON);
		assertEquals(game.getString(R.string.reademe_common), tips());
		// Common mode reserves a column left of the board for the per-row mine counts.
		assertTrue(game.RowInfoWidth > 0);
		for (int row = 0; row < game.MAX_ROW; row++) {
			int mines = 0;
			for (Block b : game.blocks[row]) {
				mines += b.isMine ? 1 : 0;
			}
			// Checked against the mines the game laid itself, before layMines replaces them.
			assertEquals(mines, game.MineNumRow[row]);
		}
		layMines(game, TEN_MINES);
		float rowEight = game.Y_MOVE + 8.5f * game.BlockUnit;
		// X_MOVE / 2 lies in the count column, since the board's cells start at X_MOVE.
		touch(game.mv, MotionEvent.ACTION_DOWN, game.X_MOVE / 2, rowEight);
		touch(game.mv, MotionEvent.ACTION_UP, game.X_MOVE / 2, rowEight);
		assertFalse("a tap on the count column opens nothing", game.blocks[8][0].isOpen);
		tap(game, 8, 8);
		pressFlagButton(game);
		flagAll(game, TEN_MINES);
		assertEquals(String.format(game.getString(R.string.result_times), timeText(game),
				Mission.getScore(game.timePassed / 1000)), toast());
	}

	@Test
	public void digSurvivesMinesAndWinsWhenAllAreOpened() {
		WinMine game = play(0, DIG);
		assertEquals(game.getString(R.string.reademe_dig), tips());
		layMines(game, TEN_MINES);
		// Taps the first nine mines; dig mode survives each one, and mineLeft falls from 10 to 1.
		for (int i = 0; i < 9; i++) {
			tap(game, TEN_MINES[i][0], TEN_MINES[i][1]);
		}
		assertEquals(WinMine.STATUS_PLAYING, game.GameStatus);
		assertEquals(1, game.mineLeft);
		tap(game, 1, 0);
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		long points = Mission.getScore(game.timePassed / 1000);
		// Dig mode reports moves, here the ten mines opened, rather than time.
		assertEquals(String.format(game.getString(R.string.result_moves), 10, points), toast());
		assertTrue(logs("WiGame").contains("submit " + Mission.LeaderBoardIDs[0][2] + " 10"));
	}

	@Test
	public void versusComputerTakesTurnsAndWhoFirstOpensHalfTheMinesWins() throws Exception {
		WinMine game = play(0, COM);
		assertEquals(game.getString(R.string.reademe_com), tips());
		// Each side starts needing half of the easy board's ten mines.
		assertEquals(5, game.PlayerMineLeft);
		assertEquals(5, game.ComMineLeft);

		// The player opens five mines in a row: each keeps the turn, the fifth wins.
		layMines(game, TEN_MINES);
		for (int i = 0; i < 5; i++) {
			tap(game, 0, i);
			// Each mine keeps the turn and takes the player's mark.
			assertEquals(game.side_user, game.moveSide);
			assertEquals(game.pPlayerPos, game.blocks[0][i].p);
		}
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		assertEquals(String.format(game.getString(R.string.result_moves), 5, Mission.getScore(game.timePassed / 1000)),
				toast());
		assertTrue(logs("WiGame").contains("submit " + Mission.LeaderBoardIDs[0][3] + " 5"));

		// Next game: a safe cell passes the turn; the computer moves 1.5 s later, keeps the turn on
		// each mine it opens, and wins with its fifth.
		pressRestartButton(game);
		layMines(game, TEN_MINES);
		// (0, 0) is the player's first mine, leaving four; (8, 8) is safe and passes the turn.
		tap(game, 0, 0);
		tap(game, 8, 8);
		assertEquals(game.side_cpu, game.moveSide);
		assertEquals(4, game.PlayerMineLeft);
		final WinMine g = game;
		// The computer moves on its own thread, so the test waits in real time until its first
		// mine is counted.
		await(() -> g.comLastMove != null && g.ComMineLeft == 4, 3000);
		assertEquals(game.side_cpu, game.moveSide);
		assertTrue(game.blocks[game.comLastMove.row][game.comLastMove.col].isMine);
		assertEquals(game.pComputerPos, game.blocks[game.comLastMove.row][game.comLastMove.col].p);
		tap(game, 0, 8);
		// A tap in the computer's turn changes nothing.
		assertEquals("no move for the player in the computer's turn", 4, game.PlayerMineLeft);
		// At least four more computer moves at 1.5 s each, about 6 s, fit within the 9 s allowed.
		await(() -> g.GameStatus == WinMine.STATUS_FAILED, 9000);
		assertEquals(0, game.ComMineLeft);
		assertEquals(game.getString(R.string.score_failed), toast());
		// Leaves the turn with the player once the game has ended.
		game.moveSide = game.side_user;
	}

	@Test
	public void timerCountsDownAndLosesAtTimeOut() throws Exception {
		// The controller is kept so that the game can be paused and resumed around the change to
		// its clock.
		ActivityController<WinMine> controller = open(pickMode(0, TIMER), WinMine.class);
		WinMine game = controller.get();
		assertEquals(game.getString(R.string.reademe_timer), tips());
		// Timer mode allows 120 seconds on easy.
		assertEquals(120, game.TIME_MAX);
		layMines(game, TEN_MINES);
		tap(game, 8, 8);
		// Lets the game's clock run briefly in real time.
		Thread.sleep(300);
		Canvas info = new Canvas(Bitmap.createBitmap(320, 80, Bitmap.Config.ARGB_8888));
		ShowFactory.drawInfoBoard(info, game);
		StringBuilder digits = new StringBuilder();
		// The remaining time is read from the board's text draws, skipping the first two.
		for (int i = 2; i < shadowOf(info).getTextHistoryCount(); i++) {
			digits.append(shadowOf(info).getDrawnTextEvent(i).text);
		}
		double shown = Double.parseDouble(digits.toString());
		// The clock counts down, so just after the start it shows a little under 120.
		assertTrue(shown + " counts down from 120", shown < 120 && shown > 110);

		controller.pause();
		// Paused at 10 ms before 120000 ms, the clock runs out soon after the resume.
		game.timePassed = 119_990;
		controller.resume();
		await(() -> game.GameStatus == WinMine.STATUS_FAILED, 2000);
		assertEquals(WinMine.FailReason.timeOver, game.failReason);
		assertEquals(game.getString(R.string.score_failed), toast());
	}

	@Test
	public void thrashWinsByFlagsAndRebuildsTheBoardAtTimeOut() throws Exception {
		ActivityController<WinMine> controller = open(pickMode(0, THRASH), WinMine.class);
		WinMine game = controller.get();
		assertEquals(game.getString(R.string.reademe_thrash), tips());
		// Thrash mode allows 20 seconds per board.
		assertEquals(20, game.TIME_MAX);
		layMines(game, TEN_MINES);
		pressFlagButton(game);
		flagAll(game, TEN_MINES);
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		assertEquals(String.format(game.getString(R.string.result_times), timeText(game),
				Mission.getScore(game.timePassed / 1000)), toast());

		pressRestartButton(game);
		layMines(game, TEN_MINES);
		pressFlagButton(game);
		// With flag mode on, (0, 0) flags a mine and (8, 8) flags a safe cell.
		tap(game, 0, 0);
		tap(game, 8, 8);
		controller.pause();
		// At 10 ms before the 20 s limit, the rebuild follows soon after the resume.
		game.timePassed = 19_990;
		controller.resume();
		// The timer thread rebuilds the board; setting mineLeft is the rebuild's last step.
		await(() -> game.mineLeft == 9, 2000);
		// The rebuild keeps the right flag on its mine, clears the wrong flag, and lays ten mines
		// again, so mineLeft is 9.
		assertTrue(game.blocks[0][0].isMine && game.blocks[0][0].isFlag);
		assertFalse(game.blocks[8][8].isFlag);
		int mines = 0;
		for (Block[] row : game.blocks) {
			for (Block b : row) {
				mines += b.isMine ? 1 : 0;
			}
		}
		assertEquals(10, mines);
		// A rebuild does not end the game.
		assertEquals(WinMine.STATUS_PLAYING, game.GameStatus);
	}

	@Test
	public void findWinsOnThePropAndLosesOnAMine() throws Exception {
		WinMine game = play(0, FIND);
		assertEquals(game.getString(R.string.reademe_find), tips());
		for (int round = 0; round < 2; round++) {
			// Finds the single prop on the board the game laid.
			int propRow = -1, propCol = -1;
			for (Block[] row : game.blocks) {
				for (Block b : row) {
					if (b.isProp) {
						assertEquals("one prop", -1, propRow);
						propRow = b.row;
						propCol = b.col;
					}
				}
			}
			// The mine goes to the far edge row, so it never touches the prop; e.g. a prop in row
			// 2 puts it at (8, 0).
			int mineRow = propRow < 4 ? 8 : 0;
			layMines(game, new int[] { mineRow, 0 });
			if (round == 0) {
				tap(game, propRow, propCol);
				assertEquals(WinMine.STATUS_WON, game.GameStatus);
				assertEquals("a prop with no mines around counts once", 0, game.propLeft);
				assertEquals(String.format(game.getString(R.string.result_times), timeText(game),
						Mission.getScore(game.timePassed / 1000)), toast());
				// Restart builds a new board with its own prop for the losing round.
				pressRestartButton(game);
			} else {
				// Round two taps the mine instead.
				tap(game, mineRow, 0);
				assertEquals(WinMine.STATUS_FAILED, game.GameStatus);
				assertEquals(game.getString(R.string.score_failed), toast());
			}
		}
	}

	@Test
	public void twoPlayersAlternateAndTheEndShowsTheFinishMessage() {
		WinMine game = play(0, HUMAN);
		assertEquals(game.getString(R.string.reademe_human), tips());
		layMines(game, TEN_MINES);
		tap(game, 8, 8);
		// A safe cell passes the turn to the second player, held in side_cpu.
		assertEquals(game.side_cpu, game.moveSide);
		for (int i = 0; i < 5; i++) {
			tap(game, 0, i);
			// Each mine keeps the turn, so the second player opens all five of them.
			assertEquals(game.side_cpu, game.moveSide);
		}
		assertEquals(0, game.ComMineLeft);
		assertEquals(5, game.PlayerMineLeft);
		// The first player loses when the second reaches zero, yet the toast is the shared finish
		// message.
		assertEquals(WinMine.STATUS_FAILED, game.GameStatus);
		assertEquals(game.getString(R.string.score_finish), toast());

		pressRestartButton(game);
		layMines(game, TEN_MINES);
		// This time the first player opens the five mines and wins, again with the finish message.
		for (int i = 0; i < 5; i++) {
			tap(game, 0, i);
		}
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		assertEquals(game.getString(R.string.score_finish), toast());
	}

	@Test
	public void blindShowsItsRulesHasNoFlagsAndWinsWhenEverySafeCellIsOpen() throws Exception {
		WinMine game = play(0, BLIND);
		assertEquals(game.getString(R.string.reademe_blind), tips());
		pressFlagButton(game);
		// Blind mode ignores the flag button and stays in open mode.
		assertEquals(WinMine.OPERATION_OPEN, game.OperationStatus);
		layMines(game, TEN_MINES);
		// With no flags, opening every safe cell, here all of them from (8, 8), wins.
		tap(game, 8, 8);
		assertEquals(WinMine.STATUS_WON, game.GameStatus);
		assertEquals(String.format(game.getString(R.string.result_times), timeText(game),
				Mission.getScore(game.timePassed / 1000)), toast());

		pressRestartButton(game);
		layMines(game, TEN_MINES);
		// (1, 0) is a mine.
		tap(game, 1, 0);
		assertEquals(WinMine.STATUS_FAILED, game.GameStatus);
	}

	/**
	 * Two fingers at y 200, centred on x 160 and spread either side; spread 40 puts them at 120
	 * and 200.
	 */
	private static void pinch(MineView view, int action, float spread) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 160 + (i == 0 ? -spread : spread);
			coords[i].y = 200;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void drag(MineView view, float fromX, float fromY, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	@Test
	public void pinchZoomsBetweenCellSizesAndDragPansWithinBounds() {
		// Difficulty 2 is the third button; its board starts at the small cell size.
		WinMine game = play(2, CLASSIC);
		assertEquals(game.SmallUnit, game.BlockUnit, 0);
		// One finger goes down, then a pinch widens from 80 to 160 apart, switching to big cells
		// without opening any cell.
		touch(game.mv, MotionEvent.ACTION_DOWN, 120, 200);
		pinch(game.mv, MotionEvent.ACTION_MOVE, 40);
		pinch(game.mv, MotionEvent.ACTION_MOVE, 80);
		touch(game.mv, MotionEvent.ACTION_UP, 200, 200);
		assertTrue(game.isBig);
		assertEquals(game.BigUnit, game.BlockUnit, 0);
		assertEquals(WinMine.STATUS_INIT, game.GameStatus);

		touch(game.mv, MotionEvent.ACTION_DOWN, 200, 200);
		float x = game.X_MOVE, y = game.Y_MOVE;
		// A move of -50 and -60 pans the board by the same amounts.
		touch(game.mv, MotionEvent.ACTION_MOVE, 150, 140);
		assertEquals(x - 50, game.X_MOVE, 0.01);
		assertEquals(y - 60, game.Y_MOVE, 0.01);
		touch(game.mv, MotionEvent.ACTION_UP, 150, 140);
		// Four long drags up and left overshoot, and the offsets clamp at the negative maximums.
		for (int i = 0; i < 4; i++) {
			drag(game.mv, 300, 380, 1, 1);
		}
		assertEquals(-game.MAX_X_LEFT_REVERSE_MOVE, game.X_MOVE, 0.01);
		assertEquals(-game.MAX_Y_UP_MOVE, game.Y_MOVE, 0.01);
		// Drags the other way clamp at the count column's width and at zero.
		for (int i = 0; i < 4; i++) {
			drag(game.mv, 1, 1, 300, 380);
		}
		assertEquals(game.RowInfoWidth, game.X_MOVE, 0.01);
		assertEquals(0, game.Y_MOVE, 0.01);
		assertEquals("a drag opens no cell", WinMine.STATUS_INIT, game.GameStatus);

		// Narrowing the pinch from 160 to 40 apart switches back to small cells.
		touch(game.mv, MotionEvent.ACTION_DOWN, 120, 200);
		pinch(game.mv, MotionEvent.ACTION_MOVE, 80);
		pinch(game.mv, MotionEvent.ACTION_MOVE, 20);
		assertFalse(game.isBig);
		assertEquals(game.SmallUnit, game.BlockUnit, 0);
	}
}
