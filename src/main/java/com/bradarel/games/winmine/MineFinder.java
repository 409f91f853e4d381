/*
 * Chooses the computer player's next block from the visible board and plays it on a timer. Robot
 * waits, takes a position queued in nextPos if there is one, otherwise asks getNext, hands the
 * position to the parent's operateBlock and then posts AI_FINISH. getNextLevel_1 examines open
 * numbered blocks through getNeighberInfo, which fills two shared neighbour lists that the scan
 * reads straight after. safeList and unCheckList are rebuilt on every call, while nextPos persists
 * between calls.
 */
package com.bradarel.games.winmine;

import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class MineFinder {
	protected WinMine parent = null;
	
	private List<Position> unCheckList = new ArrayList<Position>();
	private List<Position> blockUnopenList = new ArrayList<Position>();
	private List<Position> blockOpenMineList = new ArrayList<Position>();
	// positions known to be safe, keyed "row,col"
	private HashMap<String, Integer> safeList = new HashMap<String, Integer>();
	private Queue<Position> nextPos = new LinkedList<Position>();
	
	private int level = 0;
	
	public MineFinder (WinMine win, int lv) {
		parent = win;
		level = lv;
	}
	
	public Position getNext(Block[][] blocks) {
		Position next = null;
		// Only level 1 has a strategy; any other value returns null and Robot then makes no move.
		switch(level) {
		case 1:
			next = getNextLevel_1(blocks);
			break;
		default:
			break;
		}
		return next;
	}
	
	/**
	 * Loops over the parent's MAX_ROW by MAX_COL area, so the array passed in must be at least
	 * that size.
	 */
	public int countOpen(Block[][] blocks) {
		int count = 0;
		for (int row = 0; row < parent.MAX_ROW; row++)
			for (int col = 0; col < parent.MAX_COL; col++)
				if (blocks[row][col].isOpen)
					count += 1;
		return count;
	}
	
	private Position getNextLevel_1(Block[][] blocks) {
		// Both collections are rebuilt on each call; nextPos is not cleared, and Robot drains it
		// before calling getNext again.
		unCheckList.clear();
		safeList.clear();
		for (int row = 0; row < parent.MAX_ROW; row++)
			for (int col = 0; col < parent.MAX_COL; col++) {
				if (!blocks[row][col].isOpen) {
					unCheckList.add(new Position(row, col));
				}
				else if (!blocks[row][col].isMine && blocks[row][col].MineCount != 0) {
					getNeighberInfo(row, col);
					// All of this number's mines are already open, so each unopened neighbour is
					// recorded as safe: a 1 beside one open mine marks its other unopened
					// neighbours safe.
					if (blockOpenMineList.size() == blocks[row][col].MineCount) {
						for (int i = 0; i < blockUnopenList.size(); i++) {
							Position p = blockUnopenList.get(i);
							safeList.put(p.row + "," + p.col, 1);
						}
					} else if (blockUnopenList.size() + blockOpenMineList.size() == blocks[row][col].MineCount) {
						for (int i = 1; i < blockUnopenList.size(); i++) {
							nextPos.offer(blockUnopenList.get(i));
						}
						return blockUnopenList.get(0);
					}
				}
			}
		// Fallback when no number forces a move: a random unopened block not in safeList, or the
		// first after shuffling if every unopened block is in it.
		Collections.shuffle(unCheckList);
		for (int i = 0; i < unCheckList.size(); i++) {
			Position p = unCheckList.get(i);
			if (!safeList.containsKey(p.row + "," + p.col)) {
				return p;
			}
		}
		return unCheckList.get(0);
	}
	
	/**
	 * Reads parent.blocks rather than the array given to getNextLevel_1, and checks each of the
	 * eight neighbours only where it lies inside the grid. Both lists are cleared first, so they
	 * describe only the last block examined.
	 */
	private void getNeighberInfo(int row, int col) {
		blockUnopenList.clear();
		blockOpenMineList.clear();
		if (col > 0) {
			if (!parent.blocks[row][col - 1].isOpen)
				blockUnopenList.add(new Position(row, col - 1));
			if (parent.blocks[row][col - 1].isOpen && parent.blocks[row][col - 1].isMine)
				blockOpenMineList.add(new Position(row, col - 1));
		}
		if (row > 0 && col > 0) {
			if (!parent.blocks[row - 1][col - 1].isOpen)
				blockUnopenList.add(new Position(row - 1, col - 1));
			if (parent.blocks[row - 1][col - 1].isOpen && parent.blocks[row - 1][col - 1].isMine)
				blockOpenMineList.add(new Position(row - 1, col - 1));
		}
		if (row > 0) {
			if (!parent.blocks[row - 1][col].isOpen)
				blockUnopenList.add(new Position(row - 1, col));
			if (parent.blocks[row - 1][col].isOpen && parent.blocks[row - 1][col].isMine)
				blockOpenMineList.add(new Position(row - 1, col));
		}
		if (row > 0 && col < parent.MAX_COL - 1) {
			if (!parent.blocks[row - 1][col + 1].isOpen)
				blockUnopenList.add(new Position(row - 1, col + 1));
			if (parent.blocks[row - 1][col + 1].isOpen && parent.blocks[row - 1][col + 1].isMine)
				blockOpenMineList.add(new Position(row - 1, col + 1));
		}
		if (col < parent.MAX_COL - 1) {
			if (!parent.blocks[row][col + 1].isOpen)
				blockUnopenList.add(new Position(row, col + 1));
			if (parent.blocks[row][col + 1].isOpen && parent.blocks[row][col + 1].isMine)
				blockOpenMineList.add(new Position(row, col + 1));
		}
		if (row < parent.MAX_ROW - 1 && col < parent.MAX_COL - 1) {
			if (!parent.blocks[row + 1][col + 1].isOpen)
				blockUnopenList.add(new Position(row + 1, col + 1));
			if (parent.blocks[row + 1][col + 1].isOpen && parent.blocks[row + 1][col + 1].isMine)
				blockOpenMineList.add(new Position(row + 1, col + 1));
		}
		if (row < parent.MAX_ROW - 1) {
			if (!parent.blocks[row + 1][col].isOpen)
				blockUnopenList.add(new Position(row + 1, col));
			if (parent.blocks[row + 1][col].isOpen && parent.blocks[row + 1][col].isMine)
				blockOpenMineList.add(new Position(row + 1, col));
		}
		if (row < parent.MAX_ROW - 1 && col > 0) {
			if (!parent.blocks[row + 1][col - 1].isOpen)
				blockUnopenList.add(new Position(row + 1, col - 1));
			if (parent.blocks[row + 1][col - 1].isOpen && parent.blocks[row + 1][col - 1].isMine)
				blockOpenMineList.add(new Position(row + 1, col - 1));
		}
	}
	
	/**
	 * Makes one move per run, after a 1500 ms pause. It then sends AI_FINISH even when no move was
	 * made.
	 */
	public static class Robot implements Runnable {
		private WinMine parent = null;
		private int span = 1500;
		
		public Robot (WinMine win) {
			this.parent = win;
		}
		
		@Override
		public void run() {
			try {
				// An interrupt cuts the pause short; the stack trace is printed and the move still
				// goes ahead.
				Thread.sleep(span);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Positions queued by an earlier getNextLevel_1 call are used first, one per run,
			// before the board is scanned again.
			Position pos = parent.mf.nextPos.poll();
			if (pos != null) {
				parent.mv.operateBlock(pos);
			} else {
				Position pos2 = parent.mf.getNext(parent.blocks);
				if (pos2 != null) {
					parent.mv.operateBlock(pos2);
				}
			}
			Message message = new Message();
			message.what = WinMine.UIHandler.AI_FINISH;
			parent.handler.sendMessage(message);
		}
		
	}
}
