/*
 * Draws the game's two surfaces: the info board with head icons, mine counters, buttons and a
 * timer, and the scrolled minefield with its row-info strip and scroll arrows. All methods read
 * state from a shared WinMine, chiefly the scroll offsets X_MOVE and Y_MOVE, the sizes BlockUnit
 * and BigUnit, the paints and the bitmaps. The two Runnables lock a SurfaceHolder's canvas, call
 * drawInfoBoard or drawMineField under that holder's lock, and then post the frame. drawMineField
 * walks every block through drawBlock, which skips any block outside the visible area.
 */
package com.bradarel.games.winmine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bradarel.conf.Mission;

public class ShowFactory {

	
	/**
	 * 绘制信息面板
	 * @param canvas
	 * @param wm
	 */
	protected static void drawInfoBoard(Canvas canvas, WinMine wm) {
		// lockCanvas can return null while the surface is not ready, so drawing stops here instead
		// of failing.
		if(canvas == null)
			return;
		
		// The whole panel is filled first so nothing from the previous frame stays visible.
		canvas.drawColor(wm.getResources().getColor(R.color.BackGround));
		drawInfoContent(canvas,wm);
	}

	/**
	 * 绘制游戏界面
	 * @param canvas
	 */
	protected static void drawMineField(Canvas canvas, WinMine wm) {
		if(canvas == null)
			return;
		
		canvas.drawColor(wm.getResources().getColor(R.color.BackGround));
		
		// Blocks are drawn row by row, and each one culls itself against the visible area.
		for (int i = 0; i < wm.MAX_ROW; i++) {
			for (int j = 0; j < wm.MAX_COL; j++) {
				drawBlock(canvas, wm.blocks[i][j] , wm);
			}
		}
		// The row strip is drawn after the blocks, so it covers any block scrolled beneath it.
		drawMineNumCol(canvas, wm);
		
		// Arrows appear only when the board is wider than the view or taller than the view minus
		// the AD_HEIGHT strip at the bottom.
		if (wm.BlockUnit * wm.MAX_COL > wm.mv.getWidth()
				|| wm.BlockUnit * wm.MAX_ROW > wm.mv.getHeight()
						- wm.AD_HEIGHT) {
			Bitmap useBitmap = null;
			float drawX = 0;
			float drawY = 0;

			// left
			if (wm.X_MOVE < wm.RowInfoWidth) {
				useBitmap = wm.left;
				drawX = 0;
				drawY = wm.mv.getHeight() / 2f
						- useBitmap.getHeight() / 2f;
				canvas.drawBitmap(useBitmap, drawX, drawY, null);
			}

			// up
			if (wm.Y_MOVE < 0) {
				useBitmap = wm.up;
				drawX = wm.mv.getWidth() / 2f
						- useBitmap.getWidth() / 2f;
				drawY = 0;
				canvas.drawBitmap(useBitmap, drawX, drawY, null);
			}

			// right

			if (wm.X_MOVE != wm.MAX_X_LEFT_REVERSE_MOVE * -1) {
				useBitmap = wm.right;
				drawX = wm.mv.getWidth()
						- useBitmap.getWidth();
				drawY = wm.mv.getHeight() / 2f
						- useBitmap.getHeight() / 2f;
				canvas.drawBitmap(useBitmap, drawX, drawY, null);
			}
			// down

			if (wm.Y_MOVE != wm.MAX_Y_UP_MOVE * -1) {
				useBitmap = wm.down;

				drawX = wm.mv.getWidth() / 2f
						- useBitmap.getWidth() / 2f;
				// The down arrow is placed just above the AD_HEIGHT strip rather than at the
				// bottom edge.
				drawY = wm.mv.getHeight() 
						- wm.AD_HEIGHT- useBitmap.getHeight();
				canvas.drawBitmap(useBitmap, drawX, drawY, null);
			}
		}
	}

	/**
	 * 绘制信息版块的信息内容
	 * @param canvas
	 */
	protected static void drawInfoContent(Canvas canvas, WinMine wm) {
		if(canvas == null)
			return;
		
		float x = 0;
		float y = 0;
		Bitmap useB = null;
		
		x = 0;
		// Centres a BigUnit-tall row in the panel, e.g. an inside height of 100 and a BigUnit of
		// 60 give y = 20.
		y = wm.InfoBoardInsideHeight / 2f - wm.BigUnit
				/ 2;
		if (wm.isMineKill 
				&& Mission.GameMode.blind != Mission.game_mode) {// 灯光模式下不透露游戏过程信息
			useB = wm.bigBlock;
			canvas.drawBitmap(useB, x, y, null);
			// OPERATION_OPEN shows the mine icon. Any other value shows the flag icon.
			if (wm.OperationStatus == WinMine.OPERATION_OPEN) {
				useB = wm.bigMine;
			} else {
				useB = wm.bigFlag;
			}

			canvas.drawBitmap(useB, x, y, null);

		} else {// human和com模式下都显示头像
			// When side_cpu equals moveSide the player head uses its waiting image, and the
			// computer head below uses the opposite pair.
			if(Mission.GameMode.com == Mission.game_mode
					 || Mission.GameMode.human == Mission.game_mode){
				// 人机（com模式）或者人人(human模式)对战模式
				// moveSide 为 -1 时轮到对方走
				if(wm.side_cpu == wm.moveSide)
					useB = wm.usePlayerHead_wait;
				else
					useB = wm.usePlayerHead;
				canvas.drawBitmap(useB, x, y, null);
				canvas.drawBitmap(useB, x, y, null);
				
			} 
		}

		// 绘制地雷剩余个数
		{
			long showMinNum = 0;

			//根据不同模式 显示不同地雷剩余个数
			if(Mission.GameMode.com == Mission.game_mode
					|| Mission.GameMode.human == Mission.game_mode)
				showMinNum = wm.PlayerMineLeft;
			else
				showMinNum = wm.mineLeft;
			
			// The count is split into two cells, e.g. 37 gives tens 3 and units 7.
			long  tens = showMinNum / 10;
			long  units = showMinNum % 10;
			
			// The counter starts half a unit from the left in dig and blind modes and a full unit
			// over in the other modes.
			if( Mission.GameMode.dig == Mission.game_mode)
				x += wm.BigUnit / 2;
			else
			if( Mission.GameMode.blind == Mission.game_mode)
				x += wm.BigUnit / 2;
			else 
				x += wm.BigUnit;
			
			canvas.drawRect(x, y, x + wm.BigUnit, y + wm.BigUnit,
					wm.pInfoBack);
			canvas.drawText("" + tens, 
					x + wm.BigUnit/2, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			
			x += wm.BigUnit;
			canvas.drawRect(x, y, x + wm.BigUnit, y + wm.BigUnit,
					wm.pInfoBack);
			canvas.drawText("" + units, 
					x + wm.BigUnit/2, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			
		}

		// 绘制Restart按钮
		{
			// The restart button sits at a fixed left edge from ibv, and its status icon is
			// centred in bigBlock, e.g. BigUnit 60 and a 40-wide icon give an offset of 10.
			x = wm.ibv.buttonRestartLeft;
			useB = wm.bigBlock;
			canvas.drawBitmap(useB, x, y, null);
			useB = wm.useStatus[wm.GameStatus];
			canvas.drawBitmap(useB, x + wm.BigUnit / 2
					- useB.getWidth() / 2, y + wm.BigUnit / 2
					- useB.getHeight() / 2, null);
		}

		//human 模式不显示排行榜按钮
		if( Mission.GameMode.human != Mission.game_mode)
		{//绘制大方块
			x = wm.ibv.buttonLeaderBoardLeft;
			useB = wm.bigBlock;
			canvas.drawBitmap(useB, x, y, null);
			useB = wm.leadboardButton;
			canvas.drawBitmap(useB, x + wm.BigUnit / 2
					- useB.getWidth() / 2, y + wm.BigUnit / 2
					- useB.getHeight() / 2, null);
		}else
		{
			// With no leaderboard button, x moves half a unit past the restart left edge, so the
			// next cell starts 1.5 units past it.
			x += wm.BigUnit / 2;
		}
		
		//根据不同游戏模式，绘制不同信息
		if(Mission.GameMode.com == Mission.game_mode
				 || Mission.GameMode.human == Mission.game_mode) {
			//绘制电脑剩余雷数
			{
				// The computer's count uses the same two-cell layout, laid out to the right of the
				// buttons.
				long showMinNum = wm.ComMineLeft;
				
				long  tens = showMinNum / 10;
				long  units = showMinNum % 10;
				
				
			
				x += wm.BigUnit;
				canvas.drawRect(x, y, x + wm.BigUnit, y + wm.BigUnit,
						wm.pInfoBack);
				canvas.drawText("" + tens, 
						x + wm.BigUnit/2, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
				
				x += wm.BigUnit;
				canvas.drawRect(x, y, x + wm.BigUnit, y + wm.BigUnit,
						wm.pInfoBack);
				canvas.drawText("" + units, 
						x + wm.BigUnit/2, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			}
			//绘制电脑头像
			{
				if(wm.side_cpu == wm.moveSide)
					useB  = wm.useComHead;
				else
					useB  = wm.useComHead_wait;
				// The computer head follows its counter, one BigUnit further right.
				x += wm.BigUnit;
				canvas.drawBitmap(useB, x, y, null);
				canvas.drawBitmap(useB, x, y, null);
			}
		}else{
			//绘制计时器

			long timeTenths = 0;

			// With a limit, the timer counts down from TIME_MAX*1000 in tenths, e.g. TIME_MAX 60
			// and elapse 12340 give 476, shown as 047.6.
			if(wm.TIME_MAX > 0)
				timeTenths= (wm.TIME_MAX * 1000 - wm.elapse) / 100;
			else
				timeTenths= wm.elapse / 100;
			
			long hundredsDigit = 0;
			long tensDigit = 0;
			long unitsDigit = 0;
			long tenthsDigit = 0;
			// Values of 9999 or more show 999.9.
			if(timeTenths>= 9999){
				hundredsDigit =9;
				tensDigit = 9;
				unitsDigit = 9;
				tenthsDigit = 9;
			}else
			{
				// Zero padding gives four digits, e.g. 53 becomes "0053" and shows as 005.3.
				String timeString = String.format("%04d", timeTenths);
				hundredsDigit = Integer.parseInt(timeString.substring(0,1));
				tensDigit = Integer.parseInt(timeString.substring(1,2));
				unitsDigit = Integer.parseInt(timeString.substring(2,3));
				tenthsDigit = Integer.parseInt(timeString.substring(3,4));
			}

			x += wm.BigUnit;
			// Timer cells are 3/5 of BigUnit wide, with each digit centred at 3/10.
			canvas.drawRect(x, y, x + wm.BigUnit * 3 /5, y + wm.BigUnit,
					wm.pInfoBack);

			canvas.drawText("" + hundredsDigit, 
					x +wm.BigUnit*3/10, y + wm.BigUnit * 2 / 3,wm.pInfoNumber);
			
			x += wm.BigUnit * 3/5;
			canvas.drawRect(x, y, x + wm.BigUnit * 3/5, y + wm.BigUnit,
					wm.pInfoBack);
			canvas.drawText("" + tensDigit, 
					x +wm.BigUnit*3/10, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			
			x += wm.BigUnit * 3/5;
			canvas.drawRect(x, y, x + wm.BigUnit * 3/5, y + wm.BigUnit,
					wm.pInfoBack);
			canvas.drawText("" + unitsDigit, 
					x +wm.BigUnit*3/10, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			
			
			//绘制小数点
			x += wm.BigUnit * 3/5;
			// The decimal point cell is only a fifth of BigUnit wide (3/15), and the dot is centred
			// in it.
			canvas.drawRect(x, y, x + wm.BigUnit * 3/15, y + wm.BigUnit,
					wm.pInfoBack);
			// The dot's baseline is at 3/5 of the height, while the digits use 2/3.
			canvas.drawText("." ,
					x +wm.BigUnit*3/30, y + wm.BigUnit * 3 / 5, wm.pInfoNumber);

			x += wm.BigUnit * 3/15;
			canvas.drawRect(x, y, x + wm.BigUnit * 3/5, y + wm.BigUnit,
					wm.pInfoBack);
			canvas.drawText("" + tenthsDigit, 
					x +wm.BigUnit*3/10, y + wm.BigUnit * 2 / 3, wm.pInfoNumber);
			
		}
	}
	
	/**
	 * 绘制方块行信息信息
	 * 
	 * @param canvas
	 */
	protected static void drawMineNumCol(Canvas canvas, WinMine wm) {
		// Nothing is drawn until the per-row values exist.
		if(wm.MineNumRow == null)
			return;
		
		Log.d("trace", "draw");
		
		float x = 0;
		// The strip starts at Y_MOVE with x fixed at 0, so it scrolls vertically with the board
		// but never horizontally.
		float y = wm.Y_MOVE;
		Bitmap useB = wm.useRowInfo;
		for (int i = 0; i < wm.MineNumRow.length; i++) {
			canvas.drawBitmap(useB, x, y, null);
			canvas.drawText("" + wm.MineNumRow[i], 
					x + wm.BlockUnit/2, y + wm.BlockUnit * 2 / 3,wm.pNumber);
			y += wm.BlockUnit;
		}
	}

	/**
	 * 绘制一个方块，根据数据模型的状态绘制背景和内部数字状态
	 * 
	 * @param canvas
	 * @param b
	 */
	protected static void drawBlock(Canvas canvas, Block b , WinMine wm ) {
		if(canvas == null)
			return;
		
		// A block is skipped when its scrolled rectangle lies wholly beyond ShowWidth, ShowHeight
		// or the zero edges.
		if (		// 方块图片超出了游戏界面最右方则不必绘制
		     (wm.X_MOVE + b.left) > wm.ShowWidth
				// 方块图片超出了游戏界面最左方则不必绘制
				|| (wm.X_MOVE + b.left + wm.BlockUnit) < 0
				// 方块图片超出了游戏界面最下方则不必绘制
				|| (wm.Y_MOVE + b.top) > wm.ShowHeight
				// 方块图片超出了游戏界面最上方则不必绘制
				|| (wm.Y_MOVE + b.top + wm.BlockUnit) < 0) {
			return;
		}

		// Once GameStatus is STATUS_FAILED, closed mines fall through to the open branch. The
		// game-over section below then draws the mine on them.
		if ( // 列还没有被打开,绘制对应背景方块,游戏失败时的雷不绘制
		(!b.isOpen &&  (WinMine.STATUS_FAILED != wm.GameStatus || !b.isMine))) {
			{
				// 绘制背景方块
				Bitmap useB = wm.useBlock;
				canvas.drawBitmap(useB, b.left + wm.X_MOVE, b.top
						+ wm.Y_MOVE, null);
			}
			// 绘制红旗标记
			if (b.isFlag && WinMine.STATUS_FAILED != wm.GameStatus) {
				Bitmap useB = wm.useFlag;
				canvas.drawBitmap(useB, b.left + wm.X_MOVE, b.top
						+ wm.Y_MOVE, null);
			}

		} else {
			// 绘制背景方块
			if (WinMine.STATUS_FAILED == wm.GameStatus // 如果游戏已经失败
					&& WinMine.FailReason.touchMine == wm.failReason// 游戏失败的原因是踩到了雷
					&& b.row == wm.lastPos.row// 是最后标记的
					&& b.col == wm.lastPos.col) {
				// The mine that was stepped on gets the pKillerPos fill first, so the number or
				// mine image sits on top of it.
				canvas.drawRect(wm.X_MOVE + b.left, wm.Y_MOVE + b.top,
						wm.X_MOVE + b.right, wm.Y_MOVE+ b.bottom, wm.pKillerPos);
			}

			// A block may carry its own fill paint, drawn under the border and the image.
			if (b.p != null) {

				canvas.drawRect(wm.X_MOVE + b.left, wm.Y_MOVE + b.top,
						wm.X_MOVE + b.right, wm.Y_MOVE+ b.bottom, b.p);
			}

			// The four edges draw the open cell's outline with pInLine.
			canvas.drawLine(wm.X_MOVE + b.left, wm.Y_MOVE + b.top,
					wm.X_MOVE + b.left, wm.Y_MOVE+ b.bottom, wm.pInLine);
			canvas.drawLine(wm.X_MOVE + b.left, wm.Y_MOVE + b.top,
					wm.X_MOVE + b.right, wm.Y_MOVE + b.top, wm.pInLine);
			canvas.drawLine(wm.X_MOVE + b.right, wm.Y_MOVE + b.top,
					wm.X_MOVE + b.right, wm.Y_MOVE+ b.bottom, wm.pInLine);
			canvas.drawLine(wm.X_MOVE + b.left, wm.Y_MOVE + b.bottom,
					wm.X_MOVE + b.right, wm.Y_MOVE + b.bottom, wm.pInLine);

			// 绘制数字
			if (   // 不是已打开的雷
			 (wm.isMineKill || !b.isOpen ||!b.isMine))
			{
				if (b.MineCount > 0) {// 绘制出现在当前方块雷的数量
					// Counts start at 1, so the image index is one less, e.g. MineCount 3 uses
					// useNum[2].
					Bitmap useB = wm.useNum[b.MineCount - 1];
					canvas.drawBitmap(useB, b.left
							+ wm.X_MOVE, b.top + wm.Y_MOVE, null);
				}
			} else {// 绘制雷

				// Only an opened mine reaches this branch, and only while isMineKill is false.
				Bitmap useB = wm.useMine;
				canvas.drawBitmap(useB, b.left + wm.X_MOVE, b.top
						+ wm.Y_MOVE, null);
			}
		}

		// Runs after either branch, so on a loss these images go over what was drawn above.
		if (WinMine.STATUS_FAILED == wm.GameStatus) {
			
				// 游戏结束后的方块绘制情况
			if (b.isFlag) {// 标记
				if (b.isMine) {// 正确的标记画面是红旗
					Bitmap useB = wm.useFlag;
					canvas.drawBitmap(useB, b.left
							+ wm.X_MOVE, b.top + wm.Y_MOVE, null);
				} else { // 错误的标记画面是黑叉
					// A flag on a cell with no mine shows the mine image with the useWrong
					// overlay.
					Bitmap useB = wm.useMine;
					canvas.drawBitmap(useB, b.left 
							+ wm.X_MOVE, b.top + wm.Y_MOVE, null);

					useB = wm.useWrong;
					canvas.drawBitmap(useB, b.left 
							+ wm.X_MOVE, b.top + wm.Y_MOVE, null);
				}
			} else if (b.isMine) {// 漏掉的正确标记画面是黑雷
				Bitmap useB = wm.useMine;
				canvas.drawBitmap(useB, b.left 
						+ wm.X_MOVE, b.top + wm.Y_MOVE, null);
			}
		}

		// 电脑和PK模式下，标记最新走的一子
		if(Mission.GameMode.com == Mission.game_mode
				|| Mission.GameMode.human == Mission.game_mode) {	
			// The tag position comes from the row and column times BlockUnit, and the computer's
			// last move wins when both moves share a cell.
			if (null != wm.comLastMove && b.row == wm.comLastMove.row && b.col == wm.comLastMove.col) {

				Bitmap useB = wm.useComTag;
				canvas.drawBitmap(useB, wm.BlockUnit * b.col 
						+ wm.X_MOVE, wm.BlockUnit * b.row + wm.Y_MOVE, null);
			}
			else if (null != wm.playerLastMove && b.row == wm.playerLastMove.row && b.col == wm.playerLastMove.col) {

				Bitmap useB = wm.usePlayerTag;
				canvas.drawBitmap(useB, wm.BlockUnit * b.col 
						+ wm.X_MOVE, wm.BlockUnit * b.row + wm.Y_MOVE, null);
			}

		}

		// 道具格子图标
		if (b.isProp && b.isOpen) {
			// Every opened prop cell uses the first icon of usePropFlag.
			Bitmap useB = wm.usePropFlag[0];
			canvas.drawBitmap(useB, wm.BlockUnit * b.col 
					+ wm.X_MOVE, wm.BlockUnit * b.row + wm.Y_MOVE, null);
		}
	}
	
	/**
	 * Redraws the info board once each time it runs, using the ibv holder captured in the
	 * constructor.
	 */
	public static class InfoBoardBuild implements Runnable {
		WinMine parent = null;
		SurfaceHolder surfaceHolder;
		
		public InfoBoardBuild(WinMine p) {
			parent = p;
			surfaceHolder = parent.ibv.holder;
		}
		
		@Override
		public void run() {
			Canvas canvas = null;
			try {
				// lockCanvas(null) locks the whole surface, and the null it may return is handled
				// by drawInfoBoard.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					 drawInfoBoard(canvas,parent);
				}
			} catch (Exception e) {
				// Errors are printed and swallowed, so the thread that runs this keeps going.
				e.printStackTrace();
			} finally {
				// Only a canvas that was actually locked is posted.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
	/**
	 * The same lock, draw and post cycle as InfoBoardBuild, but for the minefield surface held by
	 * mv.
	 */
	public static class MineFieldBuild implements Runnable{
		WinMine  parent = null;
		SurfaceHolder surfaceHolder;
		public MineFieldBuild(WinMine p) {
			parent = p;
			surfaceHolder = parent.mv.holder;
		}
		
		@Override
		public void run() {
			Canvas canvas = null;
			try {
				//锁定整个画布
				//通过这个canvas绘制 
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					//更新View界面
					drawMineField(canvas,parent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					//更新完成,释放Canvas并提交画布
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
}
