/*
 * Checks game rules directly on WinMine boards opened by play(difficulty, mode). Each case lays
 * known mines, taps cells, then reads blocks, the counters and GameStatus. Other cases check the
 * computer's next pick, the versus mine split and Mission.getScore. The last walks through modes
 * by way of the game menu, to check that each pick resets the limits from the difficulty.
 */
package com.bradarel.games.winmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.bradarel.conf.Mission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * The rules the modes rest on, on easy boards with the mines each case lays.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {
	@Test
	public void floodFillOpensTheEmptyRegionUpToItsNumbers() {
		WinMine game = play(0, 0);
		// Mines fill row 4 in all nine columns. A tap at 8,8 floods rows 8 to 5 and stops at row
		// 5, whose cells touch the wall, leaving rows 3 and 4 shut. Edge cells of row 5 see 2
		// mines and inner ones see 3.
		int[][] wall = new int[9][];
		for (int c = 0; c < 9; c++) {
			wall[c] = new int[] { 4, c };
		}
		layMines(game, wall);
		tap(game, 8, 8);
		for (int c = 0; c < 9; c++) {
			assertTrue(game.blocks[6][c].isOpen && game.blocks[6][c].MineCount == 0);
			assertTrue(game.blocks[5][c].isOpen);
			assertEquals(c == 0 || c == 8 ? 2 : 3, game.blocks[5][c].MineCount);
			assertFalse(game.blocks[4][c].isOpen);
			assertFalse(game.blocks[3][c].isOpen);
		}
		assertEquals(WinMine.STATUS_PLAYING, game.GameStatus);
	}

	@Test
	public void quickOpenWorksOnlyWhenTheFlagsAroundANumberMatchIt() {
		WinMine game = play(0, 0);
		layMines(game, new int[] { 0, 0 });
		// With one mine at 0,0, the first tap opens only 1,1, which shows 1. The second tap is a
		// quick open and must do nothing while no flag touches that cell.
		tap(game, 1, 1);
		tap(game, 1, 1);
		assertFalse("no flag yet", game.blocks[2][2].isOpen);
		pressFlagButton(game);
		// Flag mode is on, so this tap flags the mine. Quick open on 1,1 then uncovers 2,2, a zero
		// cell that floods to 8,8, and with every safe cell open the game is won.
		tap(game, 0, 0);
		tap(game, 1, 1);
		assertTrue(game.blocks[2][2].isOpen && game.blocks[8][8].isOpen);
		assertEquals(WinMine.STATUS_WON, game.GameStatus);

		// A misplaced flag still opens the neighbours, the mine among them.
		pressRestartButton(game);
		layMines(game, new int[] { 0, 0 });
		tap(game, 1, 1);
		pressFlagButton(game);
		// The flag goes on the safe cell 0,1, so one flag still matches the 1, and quick open
		// uncovers the mine at 0,0.
		tap(game, 0, 1);
		tap(game, 1, 1);
		assertEquals(WinMine.STATUS_FAILED, game.GameStatus);

		// Common mode has no quick open, and a tap on an opened cell is no move.
		WinMine common = play(0, 1);
		layMines(common, new int[] { 0, 0 });
		tap(common, 1, 1);
		pressFlagButton(common);
		tap(common, 0, 0);
		tap(common, 1, 1);
		assertFalse(common.blocks[2][2].isOpen);
		// moveTimes stays at 1 across the flag and the second tap on the already opened cell.
		assertEquals(1, common.moveTimes);
	}

	@Test
	public void noFlagPastTheMineCountAndATapOffTheBoardDoesNothing() {
		WinMine game = play(0, 0);
		layMines(game, new int[] { 0, 0 });
		pressFlagButton(game);
		// With one mine there is only one flag. Using it brings mineLeft to 0, so the flag at 8,7
		// is refused, and tapping the flagged 8,8 again removes its flag and returns the count to
		// 1.
		tap(game, 8, 8);
		assertEquals(0, game.mineLeft);
		tap(game, 8, 7);
		assertFalse(game.blocks[8][7].isFlag);
		tap(game, 8, 8);
		assertFalse(game.blocks[8][8].isFlag);
		assertEquals(1, game.mineLeft);

		// A touch below ShowHeight lies off the board, so the view returns false and the status
		// stays playing.
		assertFalse(game.mv.onTouchEvent(android.view.MotionEvent.obtain(0, 0,
				android.view.MotionEvent.ACTION_DOWN, 100, game.ShowHeight + 10, 0)));
		assertEquals(WinMine.STATUS_PLAYING, game.GameStatus);
	}

	@Test
	public void computerTakesSureMinesFirstAndNeverPicksAKnownSafeCell() {
		WinMine game = play(0, 3);
		layMines(game, new int[] { 0, 0 });
		for (Block[] row : game.blocks) {
			for (Block b : row) {
				// Rows 3 to 8 are opened with their counts, and 0,0 and 1,1 are opened too. With
				// the mine at 0,0 open, the 1 at 1,1 is met, so its seven shut neighbours are
				// safe, and none of 40 picks may land on them.
				b.isOpen = b.row > 2;
				b.MineCount = game.getNeighberMineCount(b.row, b.col);
			}
		}
		game.blocks[0][0].isOpen = true;
		game.blocks[1][1].isOpen = true;
		Set<String> safe = new HashSet<String>();
		for (int[] c : new int[][] { { 0, 1 }, { 0, 2 }, { 1, 0 }, { 1, 2 }, { 2, 0 }, { 2, 1 }, { 2, 2 } }) {
			safe.add(c[0] + "," + c[1]);
		}
		for (int i = 0; i < 40; i++) {
			Position p = game.mf.getNext(game.blocks);
			assertFalse(p.row + "," + p.col, safe.contains(p.row + "," + p.col));
		}

		WinMine next = play(0, 3);
		layMines(next, new int[] { 0, 0 });
		for (Block[] row : next.blocks) {
			for (Block b : row) {
				// Every cell in rows 0 to 6 except 0,0 is open, so 1,1 shows 1 with a single shut
				// neighbour, and the pick must be the sure mine at 0,0.
				b.isOpen = b.row + b.col > 0 && b.row < 7;
				b.MineCount = next.getNeighberMineCount(b.row, b.col);
			}
		}
		Position sure = next.mf.getNext(next.blocks);
		assertEquals("0,0", sure.row + "," + sure.col);
	}

	@Test
	public void versusSidesNeedHalfTheMinesRoundedUp() {
		// Hard has 99 mines; half is 49.5, rounded up to 50 for each side.
		WinMine hard = play(2, 3);
		assertEquals(99, hard.MINE_COUNT);
		assertEquals(50, hard.PlayerMineLeft);
		assertEquals(50, hard.ComMineLeft);
	}

	@Test
	public void scoreGrowsWithMinesAndBoardAndShrinksWithTime() {
		DifficultySelect.setDifficulty(Mission.GameDifficulty.easy);
		LevelList.setLevel(Mission.GameMode.classic);
		assertEquals(27, Mission.getScore(60));
		assertEquals(1620, Mission.getScore(0));
		LevelList.setLevel(Mission.GameMode.find);
		assertEquals(16, Mission.getScore(1));
		LevelList.setLevel(Mission.GameMode.human);
		assertEquals(0, Mission.getScore(60));
		DifficultySelect.setDifficulty(Mission.GameDifficulty.hard);
		LevelList.setLevel(Mission.GameMode.classic);
		// The hard figure is 8, hard's difficulty factor, times 99 mines times 480, over 100,
		// which is 3801 in integer arithmetic.
		assertEquals(8 * 99 * 480 / 100, Mission.getScore(100));
	}

	/** Back to the mode list from a game, through the game menu's Level. */
	private static LevelList backToModes(WinMine game) {
		// Back opens the game menu and button 1 picks Level. The pause and resume that follow make
		// the game carry out that choice.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		pressDifficulty(next(game, GotoMenu.class), 1);
		game.onPause();
		game.onResume();
		return next(game, LevelList.class);
	}

	private static WinMine pick(LevelList list, int row) {
		listView(list).performItemClick(null, row, row);
		return next(list, WinMine.class);
	}

	@Test
	public void everyPickStartsFromTheDifficultysLimits() {
		// Thrash starts at 20 on easy on each pick, and a later pick must not inherit that limit:
		// classic gets 0 and timer gets 120.
		WinMine thrash = play(0, 5);
		assertEquals(20, thrash.TIME_MAX);
		WinMine again = pick(backToModes(thrash), 5);
		assertEquals(20, again.TIME_MAX);
		WinMine classic = pick(backToModes(again), 0);
		assertEquals(0, classic.TIME_MAX);
		WinMine timer = pick(backToModes(classic), 4);
		assertEquals(120, timer.TIME_MAX);

		// Only blind turns flagging off; find after it flags again.
		WinMine find = pick(backToModes(pick(backToModes(timer), 8)), 6);
		pressFlagButton(find);
		assertEquals(WinMine.OPERATION_MARK, find.OperationStatus);
	}
}
