/*
 * Draws the minefield on a SurfaceView and turns touches into game actions on the WinMine activity
 * that hosts it. That activity's fields hold all board, scale, scroll and turn state. One finger
 * drags the board within clamped offsets; a release without a drag maps the point to a cell, then
 * opens it or toggles its flag. Two fingers switch between the small and big cell sizes. After a
 * successful open, the two-sided modes pass the turn or charge a life, and computer mode may start
 * a robot thread. Every redraw runs MineFieldBuild on a new thread.
 */
package com.bradarel.games.winmine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bradarel.conf.Config;
import com.bradarel.conf.Mission;
import com.bradarel.pipeline.stat.StatManager;

import java.util.ArrayList;
import java.util.List;

public class MineView extends SurfaceView implements SurfaceHolder.Callback
{
	protected WinMine parent = null;//活动
	protected SurfaceHolder holder = null;
	/**
	 * Set once a drag has shifted the board; a release that follows is not taken as a tap, and the
	 * flag is cleared on that release.
	 */
	protected boolean isMoved = false;//上一次操作是否是滑动
	/**
	 * Anchor for dragging, reset after each applied shift so offsets grow by increments rather
	 * than from the first touch.
	 */
	protected float raw_x = 0;//上一次手指点的位置
	protected float raw_y = 0;//上一次手指点的位置
	/**
	 * Finger gap at the first two-finger move of a pinch; 0 means no baseline yet, and it is reset
	 * to 0 when a pinch ends.
	 */
	private float beforeLenght = 0;//两触点距离
	private float afterLenght = 0;//两触点距离

	public MineView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The hosting context must be the WinMine activity, or this cast throws
		// ClassCastException.
		parent = (WinMine)context;
		init();
	}

	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec)
	{
		// The size comes from the activity's stored screen size, not from the measure specs, and
		// the height leaves room for the info board.
		int nViewWidth = (int) parent.Width;
		int nViewHeight = (int) (parent.Height - parent.info_board_heigt);

		setMeasuredDimension(nViewWidth, nViewHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The first draw waits until the surface exists.
		refresh();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{

	}

	@Override
	public boolean onTouchEvent(MotionEvent event)//触点处理
	{
		boolean res = true;

		//双指时直接只做计算
		int pNum = event.getPointerCount();

		if(2 == pNum)//双指 进行放大缩小处理
		{
			scaleWithFinger(event);
		}
		else
		{
			Position pos = trans2Position(event.getX(), event.getY());//获取对应的块

			// A touch outside the shown board is rejected; returning false for ACTION_DOWN tells
			// Android not to deliver the rest of that gesture.
			if(pos == null)//超出合法的操作范围
			{
				res = false;
			}
			else
			{
				switch (event.getAction())//多种事件处理
				{
					case MotionEvent.ACTION_DOWN://压下地方没动 或者压下开始滑动
						raw_x = event.getX();
						raw_y = event.getY();
						break;

					case MotionEvent.ACTION_UP://压下抬起
						// After a pinch, the finger that lifts must not count as a tap, so the
						// lock is cleared along with the pinch baseline instead.
						if(isScaleLock)
						{
							isScaleLock = false;
							beforeLenght = 0;
						}
						else
						{
							// A tap counts only if no pan happened since the finger went down. In
							// computer mode it counts only on the player's turn (side_user).
							if(!isMoved && (Mission.GameMode.com != Mission.game_mode || parent.side_user == parent.moveSide))//人机模式下只在玩家回合响应
							{
								if(parent.GameStatus == WinMine.STATUS_INIT)//开始了开始计时
								{
									StatManager.onEvent(Config.getStatOffer(), parent, StatUtils.GAME_START, Mission.game_difficulty + "_" + Mission.game_mode);
									StatUtils.record_PLAY_COUNT(Mission.game_difficulty + "_" + Mission.game_mode);
									parent.beginTime();
								}

								// operateBlock returns true only for a successful open, so
								// flagging or quick-open never counts a move, switches sides or
								// starts the AI.
								if(operateBlock(pos))//操作对应的块
								{
									parent.moveTimes++;//累计操作数++
									doSwitch();//切换
									doAI();//执行ai
								}

								// The finish check runs on every accepted tap, even when nothing
								// was opened.
								if(parent.checkFinish())//检查是否结束
								{
									parent.winGame();
								}
							}
							isMoved = false;//清零状态位
							raw_x = 0;//清空
							raw_y = 0;//清空
						}
						break;

					case MotionEvent.ACTION_MOVE://压下开始滑动
						// A drag happens only when the board is larger than the view on some axis
						// (height minus AD_HEIGHT) and the finger has moved more than half a cell
						// since the anchor; with BlockUnit 40, a 15 px move is ignored and a 25 px
						// move shifts the board 25 px.
						if((parent.BlockUnit * parent.MAX_COL > parent.mv.getWidth() ||
								parent.BlockUnit * parent.MAX_ROW > parent.mv.getHeight() - parent.AD_HEIGHT) &&
								(Math.abs(event.getX() - raw_x) > parent.BlockUnit / 2 ||
										Math.abs(event.getY() - raw_y) > parent.BlockUnit / 2))
						{
							parent.X_MOVE += event.getX() - raw_x;//X轴偏移量
							parent.Y_MOVE += event.getY() - raw_y;//Y轴偏移量

							//边界处理
							if(parent.X_MOVE > parent.RowInfoWidth)
							{
								parent.X_MOVE = parent.RowInfoWidth;
							}
							else if(parent.X_MOVE * -1.0f > parent.MAX_X_LEFT_REVERSE_MOVE)
							{
								parent.X_MOVE = parent.MAX_X_LEFT_REVERSE_MOVE * -1.0f;
							}

							if(parent.Y_MOVE > 0)
							{
								parent.Y_MOVE = 0;
							}
							else if(parent.Y_MOVE * -1.0f > parent.MAX_Y_UP_MOVE)
							{
								parent.Y_MOVE = parent.MAX_Y_UP_MOVE * -1.0f;
							}

							raw_x = event.getX();
							raw_y = event.getY();
							isMoved = true;
						}

						break;

					default:
						break;
				}

				// Both the field and the info board redraw after every event on the board.
				refresh();//界面刷新
				parent.ibv.refresh();
			}
		}

		return res;
	}

	protected void scaleWithFinger(MotionEvent event)
	{
		// Vector from pointer 0 to pointer 1; only its length is used.
		float moveX = event.getX(1) - event.getX(0);
		float moveY = event.getY(1) - event.getY(0);

		switch(event.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				// The baseline is taken once and kept, so each later move is compared with the
				// pinch start: with a baseline of 200, a gap of 230 zooms in and 180 zooms out.
				if(0 == beforeLenght)
				{
					beforeLenght = (float)Math.sqrt(moveX * moveX + moveY * moveY);
				}
				else
				{
					afterLenght = (float)Math.sqrt(moveX * moveX + moveY * moveY);
					float gapLenght = afterLenght - beforeLenght;
					// An unchanged gap neither scales nor sets the lock.
					if(0 == gapLenght)
					{
					}
					else
					{
						isScaleLock = true;

						if (gapLenght > 0)
						{
							changeScale(1);
						}
						else
						{
							changeScale(0);
						}
					}
				}
				break;

			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_UP://压下抬起
				break;

			default:
				break;
		}
	}

	/**
	 * Set by a pinch that changed the gap; checked and cleared on ACTION_UP in onTouchEvent.
	 */
	private boolean isScaleLock = false;

	protected void changeScale(int mode)
	{
		// Zoom is disabled when the small cell size is not below the big one.
		if(!(parent.SmallUnit >= parent.BigUnit))
		{
			// Each branch runs only from the opposite state, so repeated calls in one pinch after
			// the first switch do nothing.
			if(1 == mode && !parent.isBig)//放大
			{
				//指定放大标志
				parent.isBig = true;

				//重新设置block大小
				for(int i = 0; i < parent.MAX_ROW; i++)
				{
					for(int j = 0; j < parent.MAX_COL; j++)
					{
						parent.blocks[i][j].changeSize(parent.BigUnit);
					}
				}

				//改变对应的图片引用
				parent.useBlock = parent.bigBlock;
				parent.useWrong = parent.bigWrong;
				parent.useMine = parent.bigMine;
				parent.useFlag = parent.bigFlag;
				parent.useNum = parent.bigNum;
				parent.useRowInfo = parent.bigRowInfo;
				parent.useComTag = parent.bigComTag;
				parent.usePlayerTag = parent.bigPlayerTag;
				parent.usePropFlag = parent.bigPropFlag;

				//改变移动范围参数
				parent.MAX_X_LEFT_MOVE = parent.MAX_X_LEFT_MOVE_BIG;
				parent.MAX_X_LEFT_REVERSE_MOVE = parent.MAX_X_LEFT_REVERSE_MOVE_BIG;
				parent.MAX_Y_UP_MOVE = parent.MAX_Y_UP_MOVE_BIG;

				parent.BlockUnit = parent.BigUnit;//改变大小尺寸
				parent.pNumber = parent.pBigNumber;//改变数字画笔
				// A RowInfoWidth of 0 means no row-info column; otherwise the column stays one
				// cell wide at the new size.
				if(parent.RowInfoWidth > 0)//修改副标题的宽度没有就保持为0
				{
					parent.RowInfoWidth = parent.BlockUnit;
				}
				parent.ShowWidth = parent.BlockUnit * parent.MAX_COL;//改变实际展示的宽度
				parent.ShowHeight = parent.BlockUnit * parent.MAX_ROW;//改变实际展示的高度

				// The big view opens centred: with MAX_X_LEFT_MOVE 400 and RowInfoWidth 40, X_MOVE
				// becomes -200 + 40 = -160.
				parent.X_MOVE = parent.MAX_X_LEFT_MOVE * -1.0f / 2.0f + parent.RowInfoWidth;//X轴方向偏移量设置
				parent.Y_MOVE = parent.MAX_Y_UP_MOVE * -1.0f / 2.0f;//Y轴方向偏移量设置

				refresh();//修改完毕刷新界面
			}
			else if(0 == mode && parent.isBig)//缩小
			{
				//指定放大标志
				parent.isBig = false;

				//重新设置block大小
				for(int i = 0; i < parent.MAX_ROW; i++)
				{
					for(int j = 0; j < parent.MAX_COL; j++)
					{
						parent.blocks[i][j].changeSize(parent.SmallUnit);
					}
				}

				//改变对应的图片引用
				parent.useBlock = parent.smallBlock;
				parent.useWrong = parent.smallWrong;
				parent.useMine = parent.smallMine;
				parent.useFlag = parent.smallFlag;
				parent.useNum = parent.smallNum;
				parent.useRowInfo = parent.smallRowInfo;
				parent.useComTag = parent.smallComTag;
				parent.usePlayerTag = parent.smallPlayerTag;
				parent.usePropFlag = parent.smallPropFlag;

				//改变移动范围参数
				parent.MAX_X_LEFT_MOVE = parent.MAX_X_LEFT_MOVE_SMALL;
				parent.MAX_X_LEFT_REVERSE_MOVE = parent.MAX_X_LEFT_REVERSE_MOVE_SMALL;
				parent.MAX_Y_UP_MOVE = parent.MAX_Y_UP_MOVE_SMALL;

				parent.BlockUnit = parent.SmallUnit;//改变大小尺寸
				parent.pNumber = parent.pSmallNumber;//改变数字画笔
				if(parent.RowInfoWidth > 0)//修改副标题的宽度没有就保持为0
				{
					parent.RowInfoWidth = parent.BlockUnit;
				}
				parent.ShowWidth = parent.BlockUnit * parent.MAX_COL;//改变实际展示的宽度
				parent.ShowHeight = parent.BlockUnit * parent.MAX_ROW;//改变实际展示的高度

				// Zooming out returns the board to its origin, just right of the row-info column.
				parent.X_MOVE = parent.RowInfoWidth;//X轴方向偏移量设置
				parent.Y_MOVE = 0;//Y轴方向偏移量设置

				refresh();//修改完毕刷新界面
			}
		}//不通放大缩小
	}

	private void init()
	{
		holder = getHolder();
		// Registering the callback is what makes surfaceCreated trigger the first refresh.
		holder.addCallback(this);
	}

	protected void refresh()
	{
		// Each refresh starts a new thread, so several draws can be in flight at once.
		new Thread(new ShowFactory.MineFieldBuild(parent)).start();
	}

	protected Position trans2Position(float x, float y)//对应点位置换算
	{
		Position pos = null;

		// The bounds test uses view coordinates against the shown board size; after the offsets
		// are subtracted, row or col can still fall outside the grid, which operateBlock checks.
		if(!(x < 0 || x > parent.ShowWidth || y < 0 || y > parent.ShowHeight))//在合法区域内
		{
			int row = (int)((y - parent.Y_MOVE) / parent.BlockUnit);//实际的行
			// floor keeps points left of the grid negative: with x 30, X_MOVE 40 and BlockUnit 40,
			// floor(-0.25) gives -1, while an int cast would give 0.
			int col = (int)Math.floor((x - parent.X_MOVE) / parent.BlockUnit);//实际的列

			pos = new Position(row, col);
		}

		return pos;
	}

	protected boolean operateBlock(Position pos)//对应的块操作处理
	{
		boolean res = false;

		// Acts only while playing and inside the grid.
		if(WinMine.STATUS_PLAYING == parent.GameStatus && (pos.row >= 0 && pos.row < parent.MAX_ROW) && (pos.col >= 0 && pos.col < parent.MAX_COL))//游戏进行中,并且没有越界
		{
			// With the quick-open prop, tapping an open cell opens its neighbours and returns
			// false; without it, tapping an open cell does nothing.
			if(parent.isQuickOpenUse)//道具可用时的处理
			{
				if(parent.blocks[pos.row][pos.col].isOpen)//点击已经打开的位置
				{
					parent.isOpenSound = true;
					quickOpen(pos);
					return res;
				}
			}
			else if(parent.blocks[pos.row][pos.col].isOpen)//点击已经打开的位置
			{
				parent.isOpenSound = false;
				return res;
			}

			parent.isOpenSound = true;

			switch(parent.OperationStatus)//状态
			{
				case WinMine.OPERATION_OPEN:
					res = openBlock(pos);

					// The two-sided modes record whether the opened cell was a mine and store it
					// as the mover's last move.
					if(res && (Mission.GameMode.com == Mission.game_mode || Mission.GameMode.human == Mission.game_mode))
					{
						parent.isLastMine = parent.blocks[pos.row][pos.col].isMine;//上次的状态

						if(parent.side_cpu == parent.moveSide)//上次的执行方
						{
							parent.comLastMove = new Position(pos);
						}
						else
						{
							parent.playerLastMove = new Position(pos);
						}
					}
					break;

				case WinMine.OPERATION_MARK:
					markBlock(pos);
					break;

				default:
					break;
			}
		}

		return res;
	}

	protected void doSwitch()//多人操作下处理换执行方
	{
		// A side that opens a mine keeps the move and its counter drops; any other open flips the
		// sign of moveSide to pass the turn.
		if(Mission.GameMode.com == Mission.game_mode || Mission.GameMode.human == Mission.game_mode)
		{
			if(parent.isLastMine)//玩家已经杀死一个地雷
			{
				// Once either counter is 0, later mines change nothing.
				if(parent.ComMineLeft == 0 || parent.PlayerMineLeft == 0)//其中一方已经踩到地雷
				{
					return;
				}

				if(parent.side_cpu == parent.moveSide)//上次ai触发地雷
				{
					parent.ComMineLeft--;//ai减一命

					if(parent.ComMineLeft <= 0)//ai死了
					{
						parent.failReason = WinMine.FailReason.timeOver;
						parent.failGame();
					}
				}
				else
				{
					parent.PlayerMineLeft--;//玩家减一命

					if(parent.PlayerMineLeft <= 0)//玩家死了
					{
						parent.winGame();
					}
				}
			}
			else
			{
				parent.moveSide *= -1;
			}
		}
	}

	protected void doAI()//执行电脑操作
	{
		if(Mission.GameMode.com == Mission.game_mode)
		{
			// The robot starts only when the turn is now the CPU's.
			if(parent.side_cpu == parent.moveSide)
			{
				new Thread(new MineFinder.Robot(parent)).start();
			}
		}
	}

	protected void quickOpen(Position pos)//快速打开周围8个位置
	{
		if(parent.isQuickOpenUse)//道具有效
		{
			List<Position> neighbours = getNeighbourByPos(pos);//获取8个位置
			int mineNumber = parent.getNeighberMineCount(pos.row, pos.col);//总地雷数
			int flagNumber = parent.getNeighberFlagCount(pos.row, pos.col);//标记地雷的位置的数

			// Neighbours open only when the flag count equals the mine count. A misplaced flag
			// still lets a mine open. openBlock skips flagged and already opened cells.
			if(mineNumber == flagNumber)//正常状态
			{
				// Each neighbour goes through openBlock, which skips flagged or open cells and may
				// start a flood.
				for(int i = 0; i < neighbours.size(); i++)//循环打开
				{
					openBlock(neighbours.get(i));
				}
			}
		}
	}

	protected List<Position> getNeighbourByPos(Position pos)//获取一个位置的周围八个位置
	{
		// Order: up, up-left, left, down-left, down, down-right, right, up-right; off-grid cells
		// are left out, so a corner yields 3 and an edge 5.
		List<Position> neighbours = new ArrayList<Position>();
		{
			if(pos.row - 1 >= 0)//上方
			{
				neighbours.add(new Position(pos.row - 1, pos.col));
			}

			if(pos.row - 1 >= 0 && pos.col - 1 >= 0)//左上
			{
				neighbours.add(new Position(pos.row - 1, pos.col - 1));
			}

			if(pos.col - 1 >= 0)//左
			{
				neighbours.add(new Position(pos.row, pos.col - 1));
			}

			if(pos.row + 1 < parent.MAX_ROW  && pos.col - 1 >= 0)//左下
			{
				neighbours.add(new Position(pos.row + 1, pos.col - 1));
			}

			if(pos.row + 1 < parent.MAX_ROW)//下
			{
				neighbours.add(new Position(pos.row + 1, pos.col));
			}

			if(pos.row + 1 < parent.MAX_ROW && pos.col + 1 < parent.MAX_COL)//右下
			{
				neighbours.add(new Position(pos.row + 1, pos.col + 1));
			}

			if(pos.col + 1 < parent.MAX_COL)//右
			{
				neighbours.add(new Position(pos.row, pos.col + 1));
			}

			if(pos.row - 1 >= 0 && pos.col + 1 < parent.MAX_COL)//上右
			{
				neighbours.add(new Position(pos.row - 1, pos.col + 1));
			}
		}

		return neighbours;
	}

	protected boolean openBlock(Position pos)//打开一个位置的块
	{
		boolean res = false;
		// Recorded even when the cell turns out to be flagged or already open.
		parent.lastPos = new Position(pos);//记录上一次所在的位置

		// Flagged or already open cells are left as they are and give false.
		if(!parent.blocks[pos.row][pos.col].isFlag && !parent.blocks[pos.row][pos.col].isOpen)//该位置没有被标记
		{
			parent.blocks[pos.row][pos.col].isOpen = true;//设置打开

			if(parent.blocks[pos.row][pos.col].isProp)//是道具
			{
				parent.propLeft--;//消费一个
			}

			if(parent.blocks[pos.row][pos.col].isMine)//是雷
			{
				// When mines kill, opening one ends the game at once; otherwise the cell takes the
				// opener's paint, and mineLeft reaching 0 wins outside find mode.
				if(parent.isMineKill)//是不是直接失败
				{
					parent.failReason = WinMine.FailReason.touchMine;
					parent.failGame();

					return res;
				}
				else
				{
					if(parent.side_cpu == parent.moveSide)//电脑踩到地雷
					{
						parent.blocks[pos.row][pos.col].p = parent.pComputerPos;
					}
					else//人踩到地雷
					{
						parent.blocks[pos.row][pos.col].p = parent.pPlayerPos;
					}

					if(parent.mineLeft > 0)//剩余地雷-1
					{
						parent.mineLeft--;

						if(parent.mineLeft <= 0)
						{
							if(Mission.GameMode.find != Mission.game_mode)
							{
								parent.winGame();
							}
						}
					}
				}
			}

			// The sound flag is cleared after the first sound, so cells opened later by a flood or
			// quick-open stay silent.
			if(parent.isOpenSound)//需要发出声音
			{
				if(parent.isMineKill || !parent.blocks[pos.row][pos.col].isMine)//不是踩地雷模式或者不是地雷
				{
					parent.playSound(WinMine.SOUND_CLICK);
				}
				else
				{
					parent.playSound(WinMine.SOUND_RIGHT);
				}
				parent.isOpenSound = false;//关闭声音
			}

			int mineNumber = parent.getNeighberMineCount(pos.row, pos.col);//数目

			// A zero count floods outward through openNeighbour, which marks this cell open again
			// and stores its count.
			if(mineNumber == 0)//周围没有地雷 向周围8个方向继续扩展
			{
				openNeighbour(pos);
			}
			else
			{
				parent.blocks[pos.row][pos.col].isOpen = true;//设置已经打开
				parent.blocks[pos.row][pos.col].MineCount = mineNumber;//补充数目
			}

			// Find mode is won when no props are left.
			if(Mission.GameMode.find == Mission.game_mode)//找道具模式
			{
				if(parent.propLeft <= 0)//道具没有了
				{
					parent.winGame();
				}
			}

			res = true;
		}

		return res;
	}

	protected boolean openNeighbour(Position pos)//打开当前位置周围的8个地方
	{
		boolean res = true;

		// A mine stops the flood here; the false result is not read by any caller shown here.
		if(parent.blocks[pos.row][pos.col].isMine)//当前位置是地雷了直接退出
		{
			res = false;
		}
		else
		{
			// openBlock has already counted the prop of the cell it opened itself.
			if(parent.blocks[pos.row][pos.col].isProp && !parent.blocks[pos.row][pos.col].isOpen)//是道具
			{
				parent.propLeft--;//消费一个
			}

			parent.blocks[pos.row][pos.col].isOpen = true;//设置当前位置已经打开

			parent.blocks[pos.row][pos.col].MineCount = parent.getNeighberMineCount(pos.row, pos.col);//计算周围的地雷数目

			// Recursion goes only from zero-count cells into unopened neighbours, and each cell is
			// marked open first, so no cell is entered twice; the depth grows with the size of the
			// empty region.
			if(0 == parent.blocks[pos.row][pos.col].MineCount)//周围没有地雷
			{
				if(pos.row - 1 >= 0 && !parent.blocks[pos.row - 1][pos.col].isOpen)//上方
				{
					openNeighbour(new Position(pos.row - 1, pos.col));
				}

				if(pos.row - 1 >= 0  &&  pos.col - 1 >= 0 && !parent.blocks[pos.row - 1][pos.col - 1].isOpen)//左上
				{
					openNeighbour(new Position(pos.row - 1, pos.col - 1));
				}

				if(pos.col - 1 >= 0 && !parent.blocks[pos.row][pos.col - 1].isOpen)//左
				{
					openNeighbour(new Position(pos.row, pos.col - 1));
				}

				if(pos.row + 1 < parent.MAX_ROW  && pos.col - 1 >= 0 && !parent.blocks[pos.row + 1][pos.col - 1].isOpen)//左下
				{
					openNeighbour(new Position(pos.row + 1, pos.col - 1));
				}

				if(pos.row + 1 < parent.MAX_ROW && !parent.blocks[pos.row + 1][pos.col].isOpen)//下
				{
					openNeighbour(new Position(pos.row + 1, pos.col));
				}

				if(pos.row + 1 < parent.MAX_ROW && pos.col + 1 < parent.MAX_COL && !parent.blocks[pos.row + 1][pos.col + 1].isOpen)//右下
				{
					openNeighbour(new Position(pos.row + 1, pos.col + 1));
				}

				if(pos.col + 1 < parent.MAX_COL && !parent.blocks[pos.row][pos.col + 1].isOpen)//右
				{
					openNeighbour(new Position(pos.row, pos.col + 1));
				}

				if(pos.row - 1 >= 0  &&  pos.col + 1 < parent.MAX_COL && !parent.blocks[pos.row - 1][pos.col + 1].isOpen)//上右
				{
					openNeighbour(new Position(pos.row - 1, pos.col + 1));
				}
			}
		}

		return res;
	}

	protected void markBlock(Position pos)//操作一个地雷
	{
		parent.playSound(WinMine.SOUND_CLICK);
		// Clearing a flag gives back one from mineLeft and drops its "row-col" key if present.
		if(parent.blocks[pos.row][pos.col].isFlag)//已经被标记直接删除标记
		{
			parent.mineLeft++;
			parent.blocks[pos.row][pos.col].isFlag = false;

			if(parent.flagMines.containsKey(pos.row + "-" + pos.col))
			{
				parent.flagMines.remove(pos.row + "-" + pos.col);
			}
		}
		else
		{
			// No new flag is placed once mineLeft is 0.
			if(parent.mineLeft == 0)//雷多余直接退出
			{
			}
			else
			{
				parent.mineLeft--;
				parent.blocks[pos.row][pos.col].isFlag = true;

				if(parent.blocks[pos.row][pos.col].isMine)//是个雷
				{
					// Only flags on real mines are keyed; thrash mode is won once they number
					// MINE_COUNT.
					parent.flagMines.put(pos.row + "-" + pos.col, 1);
					if(parent.flagMines.size() == parent.MINE_COUNT && Mission.game_mode == Mission.GameMode.thrash)//找到所有雷
					{
						parent.winGame();
					}
				}
			}
		}
	}
}
