/*
 * Runs one minesweeper game screen on Android, in a mode chosen beforehand through Mission's
 * static fields. onCreate calls init for preferences, screen metrics, paints, sounds and
 * leaderboard listeners, then loadViews for the layout and ads, then showTips and newGame, in that
 * order. newGame calls setPropsByMode, whose per-mode setModeX method sizes the cells, computes
 * scroll limits and rescales the bitmaps, and then lays mines and props into the shared blocks
 * grid. While playing, a 100 ms Timer drives recordTime; failGame and winGame stop it and post to
 * UIHandler, so toasts and score handling run on the UI thread. Scores and best times are kept in
 * the activity's preferences and sent to WiGame leaderboards.
 */
package com.bradarel.games.winmine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradarel.LegoBoxes.Layout.DockPanel;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;
import com.bradarel.pipeline.ads.AdsManager;
import com.bradarel.pipeline.gold.GoldNotifier;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.pipeline.stat.StatManager;
import com.bradarel.util.device.CYManager;
import com.bradarel.util.img.CYImage;
import com.wiyun.game.WiGame;
import com.wiyun.game.WiGameClient;
import com.wiyun.game.WiGameLeaderboardClient;
import com.wiyun.game.model.ChallengeRequest;
import com.wiyun.game.model.Leaderboard;
import com.wiyun.game.model.Score;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that also receives GoldNotifier callbacks, both of which are empty here. It is the
 * click listener for the four puzzle answer buttons that loadViews wires up.
 */
public class WinMine extends Activity implements GoldNotifier,
		View.OnClickListener {
	/**
	 * 基准屏幕尺寸
	 */
	protected static final float BASE_WIDTH = 320.0f;
	/**
	 * Pairs with BASE_WIDTH above. init divides the real screen width by BASE_WIDTH to get the
	 * scale for fonts and the info board, e.g. 480 / 320 = 1.5.
	 */
	protected static final float BASE_HEIGHT = 480.0f;

	/**
	 * Values of GameStatus. They also index StatusIds, so their order must match that array.
	 * TimeCountTask counts time only in STATUS_PLAYING, and the puzzle buttons act only in that
	 * state.
	 */
	protected static final int STATUS_INIT = 0;
	protected static final int STATUS_PLAYING = 1;
	protected static final int STATUS_FAILED = 2;
	protected static final int STATUS_WON = 3;
	protected static final int STATUS_PAUSE = 4;

	/**
	 * Stored in failReason just before failGame is called. In this class only recordTime sets it,
	 * to timeOver, when the time limit runs out.
	 */
	public enum FailReason {
		none, touchMine, timeOver, fail2com
	}

	protected FailReason failReason = FailReason.none;

	/**
	 * Colour resources for the number paints. The mode setups take index 3, except the common
	 * setup, which takes index 1.
	 */
	protected static final int[] NumberIds = { R.color.number_1, R.color.number_2,
			R.color.number_3, R.color.number_4, R.color.number_5,
			R.color.number_6, R.color.number_7, R.color.number_8 };
	/**
	 * Eight number images. Each mode setup scales every one of them into bigNum and smallNum,
	 * keeping this order.
	 */
	protected static final int[] NumIds = { R.drawable.num_1, R.drawable.num_2,
			R.drawable.num_3, R.drawable.num_4, R.drawable.num_5,
			R.drawable.num_6, R.drawable.num_7, R.drawable.num_8 };
	/**
	 * Images for prop cells. Only the prop and find setups load them, into bigPropFlag and
	 * smallPropFlag.
	 */
	protected static final int[] PropFlagIds = { R.drawable.prop_flag_01 };

	/**
	 * Indexed by the GameStatus codes 0 to 4. The setups load only the first four entries into
	 * useStatus.
	 */
	protected static final int[] StatusIds = { R.drawable.playing,
			R.drawable.playing, R.drawable.failed, R.drawable.won,
			R.drawable.playing, };

	/**
	 * Board defaults that setPropsByMode overwrites from Mission on every newGame. The puzzle
	 * setup then takes the grid size from the puzzle table, and initMines(int[][]) recounts
	 * MINE_COUNT.
	 */
	protected int MAX_ROW = 16;
	protected int MAX_COL = 16;
	protected int MINE_COUNT = 40;
	/**
	 * TIME_MAX is in seconds, and 0 turns off the limit in recordTime. PROP_MAX is how many prop
	 * cells initProps places.
	 */
	protected int TIME_MAX = 0;
	protected int PROP_MAX = 0;

	/**
	 * Columns across the screen at the big scale, since BigUnit = Width / 8; a 480-pixel screen
	 * gets 60-pixel cells.
	 */
	protected static final int BIG_SHOW_COL = 8;
	/**
	 * onKeyDown checks this flag: if Back is pressed during play while it is set, onKeyDown calls
	 * mv.changeScale(0) instead of opening the menu.
	 */
	protected boolean isBig = false;

	/**
	 * Current scroll offsets. newGame resets X_MOVE to RowInfoWidth and Y_MOVE to 0, so only
	 * common mode starts shifted by its row-info column.
	 */
	protected float X_MOVE = 0.0f;
	protected float Y_MOVE = 0.0f;
	// 水平向右（左）移动的最大像素
	protected float MAX_X_LEFT_MOVE = 0.0f;
	/**
	 * Equals the left limit in every mode except common, where the extra row-info column makes the
	 * two limits differ.
	 */
	protected float MAX_X_LEFT_REVERSE_MOVE = 0.0f;
	// 垂直向上移动的最大像素
	protected float MAX_Y_UP_MOVE = 0.0f;

	/**
	 * Scroll limits at the big cell size. For example, 16 columns of 60 pixels on a 480-pixel
	 * screen give 16 * 60 - 480 = 480 pixels of horizontal travel.
	 */
	protected float MAX_X_LEFT_MOVE_BIG = 0.0f;
	protected float MAX_X_LEFT_REVERSE_MOVE_BIG = 0.0f;
	protected float MAX_Y_UP_MOVE_BIG = 0.0f;

	/**
	 * Scroll limits at the small cell size. With 30-pixel cells, 16 columns fit exactly, so the
	 * horizontal limit is 0. Each setup ends by copying these into the active limits.
	 */
	protected float MAX_X_LEFT_MOVE_SMALL = 0.0f;
	protected float MAX_X_LEFT_REVERSE_MOVE_SMALL = 0.0f;
	protected float MAX_Y_UP_MOVE_SMALL = 0.0f;

	// 广告高度 最高
	protected float AD_HEIGHT = 80.0f;

	// 声音开关
	protected boolean isOpenSound = false;
	// 屏幕宽
	protected float Width = 0.0f;
	// 屏幕高
	protected float Height = 0.0f;
	// 信息板高
	protected float InfoBoardInsideHeight = 0.0f;

	// 方块边长
	protected float BlockUnit = 0.0f;
	/**
	 * BigUnit is Width / BIG_SHOW_COL. SmallUnit fits every column on the screen: Width / MAX_COL,
	 * or Width / (MAX_COL + 1) in common mode. Each setup sets BlockUnit to SmallUnit, and
	 * BlockUnit is the size handed to every Block.
	 */
	protected float BigUnit = 0.0f;
	protected float SmallUnit = 0.0f;

	/** 方块与方块间的间隔 */
	protected static final float BLOCK_SIDE_LINE = 1.0f;

	/** 方块基本尺寸 */
	protected static final float BLOCK_SAW_UNIT = 56;

	/** 信息板高度 */
	protected static final float INFO_BOARD_HEIGHT = 80.0f;
	/**
	 * INFO_BOARD_HEIGHT times the width scale, set in init, e.g. 80 * 1.5 = 120. The setups
	 * subtract it and AD_HEIGHT from Height to get the visible board height used for the vertical
	 * scroll limits.
	 */
	protected float info_board_heigt = 0.0f;

	/** 信息板字体尺寸 */
	protected static final float INFO_FONT_SIZE = 14.0f;
	/**
	 * INFO_FONT_SIZE times the width scale, e.g. 14 * 1.5 = 21. loadViews uses it as the sp size
	 * of the score label.
	 */
	protected float info_font_size = 0.0f;

	/** 信息字体尺寸 */
	protected static final float MINE_COUNT_SIZE = 25.0f;

	/** 操作浮标横向偏移量 */
	protected static final float OPERATE_FLAG_OFFSET = 5.0f;

	/**
	 * Board size in pixels at BlockUnit; in common mode it includes the extra row-info column.
	 * RowInfoWidth is 0 except in common mode, where it ends up as one small cell.
	 */
	protected float ShowWidth = 0.0f;
	protected float ShowHeight = 0.0f;
	protected float RowInfoWidth = 0.0f;

	/**
	 * init builds most paints once. Each mode setup rebuilds pBigNumber and pSmallNumber and
	 * points pNumber at pSmallNumber.
	 */
	protected Paint pOutLine = null;
	protected Paint pInLine = null;
	protected Paint pNumber = null;
	protected Paint pBigNumber = null;
	protected Paint pSmallNumber = null;
	protected Paint pKillerPos = null;
	protected Paint pInfoBack = null;
	protected Paint pInfoNumber = null;
	protected Paint pPlayerPos = null;
	protected Paint pComputerPos = null;

	/**
	 * Bound from the main layout by loadViews. The mode setups and newGame call into them, so
	 * loadViews must run before newGame.
	 */
	protected InfoBoardView ibv = null;
	protected MineView mv = null;

	/**
	 * Grid indexed [row][col]. Both initMines overloads rebuild it from scratch for every new
	 * board.
	 */
	protected Block[][] blocks = null;

	/**
	 * Scaled through bigMatrixBlock by every mode setup, whatever cell scale is in effect.
	 */
	protected Bitmap leadboardButton = null;

	/**
	 * The cell images come in two copies, one scaled to BigUnit and one to SmallUnit. Each use*
	 * field holds the copy in effect, and every setup starts it at the small copy.
	 */
	protected Bitmap useBlock = null;
	protected Bitmap bigBlock = null;
	protected Bitmap smallBlock = null;
	protected Bitmap useWrong = null;
	protected Bitmap bigWrong = null;
	protected Bitmap smallWrong = null;
	protected Bitmap useMine = null;
	protected Bitmap bigMine = null;
	protected Bitmap smallMine = null;
	protected Bitmap useFlag = null;
	protected Bitmap bigFlag = null;
	protected Bitmap smallFlag = null;
	/**
	 * Status icons, scaled through bigMatrixBlock by every setup.
	 */
	protected Bitmap[] useStatus = null;

	// 构造用加乘器
	protected Matrix bigMatrixBlock = null;
	/**
	 * Both matrices are built from the block image's size. Any other image passed through them is
	 * resized by the same factors rather than to an exact cell size.
	 */
	protected Matrix smallMatrixBlock = null;

	/**
	 * Eight number bitmaps per scale, in NumIds order.
	 */
	protected Bitmap[] useNum = null;
	protected Bitmap[] bigNum = null;
	protected Bitmap[] smallNum = null;

	// 指向下箭头
	protected Bitmap down = null;
	// 指向左箭头
	protected Bitmap left = null;
	// 指向右箭头
	protected Bitmap right = null;
	// 指向上箭头
	protected Bitmap up = null;

	/**
	 * Row-info images; only the common setup loads them.
	 */
	protected Bitmap bigRowInfo = null;
	protected Bitmap smallRowInfo = null;
	protected Bitmap useRowInfo = null;

	/**
	 * Tag images for the two sides; only the com and human setups load them.
	 */
	protected Bitmap useComTag = null;
	protected Bitmap bigComTag = null;
	protected Bitmap smallComTag = null;
	protected Bitmap usePlayerTag = null;
	protected Bitmap bigPlayerTag = null;
	protected Bitmap smallPlayerTag = null;

	/**
	 * Head images scaled through bigMatrixBlock by the com and human setups. The _wait copies come
	 * from CYImage.toGrayscale4bg, drawn against the BackGround colour.
	 */
	protected Bitmap usePlayerHead = null;
	protected Bitmap usePlayerHead_wait = null;
	protected Bitmap useComHead = null;
	protected Bitmap useComHead_wait = null;

	protected Bitmap[] usePropFlag = null;
	protected Bitmap[] bigPropFlag = null;
	protected Bitmap[] smallPropFlag = null;

	/** 记录时间 */
	protected int elaspe = 0;
	/** 扫雷剩余未清除数 */
	protected int mineLeft = 0;

	/** 记录剩余道具数 */
	protected int propLeft = 0;

	/**
	 * Written on the UI thread, for example by beginTime and pauseTime, and read by TimeCountTask
	 * on the Timer thread.
	 */
	protected int GameStatus = STATUS_INIT;
	/**
	 * 操作模式
	 */
	protected static final int OPERATION_OPEN = 0;
	protected static final int OPERATION_MARK = 1;
	/**
	 * Either OPERATION_OPEN or OPERATION_MARK. newGame sets it back to open, as does the thrash
	 * reset in recordTime, and showOperateChange reports it.
	 */
	protected int OperationStatus = OPERATION_OPEN;

	protected Position lastPos = null;

	/**
	 * recordTime copies timePassed into elapse on each tick. timePassed sums the intervals
	 * measured from lastStamp; submitScore later replaces it with the wall-clock play time. Modes
	 * that report moves use moveTimes instead.
	 */
	protected long elapse = 0;
	protected long timePassed = 0l;
	protected int moveTimes = 0;
	protected long lastStamp = 0l;
	/**
	 * Created by beginTime. pauseTime, failGame and winGame cancel it and then set it to null.
	 */
	protected Timer timer = null;

	// 震动控制
	protected Vibrator vibrator = null;
	// 线程管理器
	protected UIHandler handler = null;

	// 本地存储
	private SharedPreferences GameSettings = null;

	// 记录历史时间
	protected long best = 0l;
	// 总分数
	protected long score = 0;
	// 记录游戏次数
	protected int gameCount = 0;

	// 发起比赛的玩家ID
	protected String mChallengeToUserId = null;
	// 比赛对手的游戏分数
	protected int mCompetitorScore = -1;

	/**
	 * Sample ids returned by SoundPool.load in init; each holds -1 until then. playSound picks one
	 * by its SOUND_ code.
	 */
	private int soundWin = -1;
	private int soundLost = -1;
	private int soundClick = -1;
	private int soundRight = -1;
	private SoundPool soundPool = null;
	/**
	 * maxv is the music stream's maximum volume. currentv is the current volume divided by maxv, a
	 * 0 to 1 value passed to SoundPool.play for both channels.
	 */
	private float maxv = 1.0f;
	private float currentv = 1.0f;

	/**
	 * Mine count per row. Only the common setup allocates it, and countRowMines skips its work
	 * while it is null.
	 */
	protected int[] MineNumRow = null;

	/**
	 * Set true by the classic, timer, thrash, find, prop and puzzle setups, and false by the
	 * common, dig, com and human setups.
	 */
	protected boolean isQuickOpenUse = false;
	/**
	 * Obtained in init. setNotification posts id 0 through it, and onDestroy cancels all of this
	 * activity's notifications.
	 */
	private NotificationManager nm = null;
	/**
	 * Set by the exit dialog, so the onPause that follows finish() posts no notification.
	 */
	private boolean isFinish = false;

	// 是否引雷控制
	protected boolean isMineKill = true;
	/**
	 * The com and human setups each replace this with a new MineFinder(this, 1).
	 */
	protected MineFinder mf = null;
	/**
	 * Arguments to playSound. failGame passes SOUND_WIN rather than SOUND_LOST when the mode is
	 * human.
	 */
	protected static final int SOUND_WIN = 0;
	protected static final int SOUND_LOST = 1;
	protected static final int SOUND_CLICK = 2;
	protected static final int SOUND_RIGHT = 3;
	/**
	 * Values for moveSide. Both two-player setups give the first move to side_user.
	 */
	protected final int side_user = 1;
	protected final int side_cpu = -1;
	// 走子方
	protected int moveSide = 0;
	// 双方剩余雷数
	protected int PlayerMineLeft;
	/**
	 * Each side's share of the mines, set by the com and human setups to MINE_COUNT / 2 rounded
	 * up. For example, 40 gives 20 each and 41 gives 21 each, so together the two shares can
	 * exceed MINE_COUNT by one.
	 */
	protected int ComMineLeft;
	/**
	 * 最后一步是引雷
	 */
	protected boolean isLastMine = false;
	/**
	 * Both last-move markers are reset to null by the com and human setups.
	 */
	protected Position comLastMove = null;
	protected Position playerLastMove = null;

	/**
	 * Keys have the form row + "-" + col, e.g. "3-7". initMines() turns each key into a flagged
	 * mine before placing random mines. newGame clears the map, but the thrash reset in recordTime
	 * keeps it.
	 */
	protected HashMap<String, Integer> flagMines = new HashMap<String, Integer>();

	// 道具栏
	protected DockPanel dp = null;

	// 棋局数
	private int puzzle_level = 0;

	/**
	 * Four answer buttons. initMines(int[][]) sets their labels, and onClick judges the choice.
	 */
	private Button[] Puzzle_Choices = null;

	/**
	 * Shows the score_name text followed by the running score. init's loaded value, a higher
	 * server score and each win all update it.
	 */
	protected TextView tv_score = null;

	/**
	 * beginTime sets startStamp and newGame zeroes it; winGame sets endStamp. pauseTime adds each
	 * played stretch to timeBeforePause, so submitScore gets the total play time as (endStamp -
	 * startStamp) + timeBeforePause.
	 */
	protected long startStamp = 0l;
	protected long endStamp = 0l;
	protected long timeBeforePause = 0l;

	// 以下为排行榜的资源

	private WiGameClient mClient = new WiGameClient() {
		// Registered in init and removed in onDestroy. Of these callbacks, only wyPlayChallenge
		// does any work.
		@Override
		public void wyLoggedIn(String loginName) {

		}

		@Override
		public void wyLogInFailed() {

		}

		// Keeps the challenger's id and score, then starts a new board at once, whatever state the
		// current game is in.
		@Override
		public void wyPlayChallenge(ChallengeRequest request) {
			mChallengeToUserId = request.getCtuId();
			mCompetitorScore = request.getScore();
			newGame();
		}

		@Override
		public void wyPortraitGot(String playerId) {

		}

		@Override
		public void wyGameSaveStart(String name, int totalSize) {

		}

		@Override
		public void wyGameSaveProgress(String name, int uploadedSize) {

		}

		@Override
		public void wyGameSaved(String name) {

		}

		@Override
		public void wyGameSaveFailed(String name) {

		}
	};

	private WiGameLeaderboardClient mLClient = new WiGameLeaderboardClient() {
		// Leaderboard listener registered in init. Apart from wyMyScoreInGlobalGot, every callback
		// only logs.
		@Override
		public void wyScoreSubmitted(String leaderboardId, int score, int rank) {
			Log.d("trace", "wyScoreSubmitted");
		}

		@Override
		public void wyGlobalScoresGot(long callId, List<Score> scores,
				String leaderboardId, String timeSpan, int start, int total) {
			Log.d("trace", "wyGlobalScoresGot");
		}

		@Override
		public void wyFriendScoresGot(long callId, List<Score> scores,
				String leaderboardId, String timeSpan, int start, int total) {
			Log.d("trace", "wyFriendScoresGot");
		}

		@Override
		public void wyNearbyScoresGot(long callId, List<Score> scores,
				String leaderboardId, String timeSpan, int start, int total) {
			Log.d("trace", "wyNearbyScoresGot");
		}

		@Override
		public void wyGetGlobalScoresFailed(long callId,
				String leaderboardId, String timeSpan, int start, int count) {
			Log.d("trace", "wyGetGlobalScoresFailed");
		}

		@Override
		public void wyGetFriendScoresFailed(long callId,
				String leaderboardId, String timeSpan, int start, int count) {
			Log.d("trace", "wyGetFriendScoresFailed");
		}

		@Override
		public void wyGetNearbyScoresFailed(long callId,
				String leaderboardId, String timeSpan, int start, int count) {
			Log.d("trace", "wyGetNearbyScoresFailed");
		}

		@Override
		public void wyMyScoreInGlobalGot(long callId, Score stScore,
				String leaderboardId, String timeSpan) {
			// Answers the request sent from init. A null score is ignored, and other leaderboards
			// are skipped. For the first leaderboard the larger total wins: a server score of 500
			// against 320 stored locally replaces SCORE in preferences and the label, while a
			// lower server score changes nothing.
			Log.d("trace", "wyMyScoreInGlobalGot");
			if (stScore == null) {
				Log.d("trace", "score is null");
				return;
			} else if (leaderboardId
					.equalsIgnoreCase(GlobleData.WIYUN_leaderboardId[0])) {
				int s = stScore.getScore();
				Log.d("trace", "net score: " + s);
				if (s > score) {
					score = s;
					SharedPreferences.Editor editor = GameSettings.edit();
					editor.putLong(SCORE, score);
					editor.commit();
					tv_score.setText(getBaseContext().getResources().getString(
							R.string.score_name)
							+ score);
				}
			}
		}

		@Override
		public void wyMyScoreInFriendGot(long callId, Score score,
				String leaderboardId, String timeSpan) {
			Log.d("trace", "wyMyScoreInFriendGot");
		}

		@Override
		public void wyMyScoreInNearbyGot(long callId, Score score,
				String leaderboardId, String timeSpan) {
			Log.d("trace", "wyMyScoreInNearbyGot");
		}

		@Override
		public void wyGetMyScoreInGlobalFailed(long callId,
				String leaderboardId, String timeSpan) {
			Log.d("trace", "wyGetMyScoreInGlobalFailed");
		}

		@Override
		public void wyGetMyScoreInFriendFailed(long callId,
				String leaderboardId, String timeSpan) {
			Log.d("trace", "wyGetMyScoreInFriendFailed");
		}

		@Override
		public void wyGetMyScoreInNearbyFailed(long callId,
				String leaderboardId, String timeSpan) {
			Log.d("trace", "wyGetMyScoreInNearbyFailed");
		}

		@Override
		public void wyLeaderboardListGot(long callId,
				List<Leaderboard> leaderboards, int total) {
			Log.d("trace", "wyLeaderboardListGot");
		}

		@Override
		public void wyGetLeaderboardListFailed(long callId) {
			Log.d("trace", "wyGetLeaderboardListFailed");
		}

		@Override
		public void wyGetScoreBlobFailed(long callId, String blobKey) {
			Log.d("trace", "wyGetScoreBlobFailed");
		}

		@Override
		public void wyScoreBlobGot(long callId, String blobKey, String data) {
			Log.d("trace", "wyScoreBlobGot");
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of calls matters. requestWindowFeature must come before setContentView in
		// loadViews. init computes the sizes and loads the score that loadViews uses. loadViews
		// binds the views that showTips and newGame touch.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init();
		loadViews();
		showTips();
		newGame();
	}

	protected void showTips() {
		// Shows the rules text for the mode; blind and classic share one case and choose the text
		// by Mission.IS_FLAG_ABLE. Puzzle and prop show no dialog and run their setup instead;
		// newGame runs it again right after.
		switch (Mission.game_mode) {
		case blind:
		case classic:
			if (Mission.IS_FLAG_ABLE) {
				showTipsDialog(getBaseContext().getResources().getString(
						R.string.reademe_classic));
			} else {
				showTipsDialog(getBaseContext().getResources().getString(
						R.string.reademe_blind));
			}

			break;
		case common:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_common));
			break;
		case puzzle:
			setModePuzzle();
			break;
		case prop:
			setModeProp();
			break;
		case dig:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_dig));
			break;
		case timer:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_timer));
			break;
		case com:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_com));
			break;
		case thrash:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_thrash));
			break;
		case find:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_find));
			break;
		case human:
			showTipsDialog(getBaseContext().getResources().getString(
					R.string.reademe_human));
			break;
		default:
			break;
		}
	}

	/**
	 * Copies board size, mine count and time limit from Mission, runs the setup for
	 * Mission.game_mode, and then places the info board's restart and leaderboard buttons in
	 * BigUnit steps.
	 */
	protected void setPropsByMode() {
		// 设置不同模式下的游戏场景参数
		MAX_COL = Mission.MAX_COL;
		MAX_ROW = Mission.MAX_ROW;
		MINE_COUNT = Mission.MINE_COUNT;
		TIME_MAX = Mission.TIME_MAX;
		Log.d("trace", "time: " + TIME_MAX);
		// The button positions must be set after the setup call, because the setup computes
		// BigUnit. For classic with BigUnit 60, restart sits at 180 and the leaderboard button at
		// 180 + 90 = 270. The puzzle and prop cases leave both positions as they were.
		switch (Mission.game_mode) {
		case classic:
			setModeClassic();
			ibv.buttonRestartLeft = BigUnit * 3;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1.5f;
			break;
		case common:
			setModeCommon();
			ibv.buttonRestartLeft = BigUnit * 3;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1.5f;
			break;
		case puzzle:
			setModePuzzle();
			break;
		case prop:
			setModeProp();
			break;
		case dig:
			setModeDig();
			ibv.buttonRestartLeft = BigUnit * 2.5f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 2f;
			break;
		case timer:
			setModeTimer();
			ibv.buttonRestartLeft = BigUnit * 3f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1.5f;
			break;
		case com:
			setModeCom();
			ibv.buttonRestartLeft = BigUnit * 3f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1f;
			break;
		case thrash:
			setModeThrash();
			ibv.buttonRestartLeft = BigUnit * 3f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1.5f;
			break;
		case find:
			setModeFind();
			ibv.buttonRestartLeft = BigUnit * 3f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1.5f;
			break;
		case human:
			setModeHuman();
			ibv.buttonRestartLeft = BigUnit * 3.5f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 1f;
			break;
		// Blind mode reuses the classic setup. It differs only in button placement and in the win
		// rule inside checkFinish.
		case blind:
			setModeClassic();
			ibv.buttonRestartLeft = BigUnit * 2.5f;
			ibv.buttonLeaderBoardLeft = ibv.buttonRestartLeft + BigUnit * 2f;
			break;
		default:
			break;
		}
		ibv.refresh();
	}

	/**
	 * Zeroes MineNumRow and recounts the mines row by row from blocks, so it must run after the
	 * grid is filled. Both initMines overloads call it once the mines are down.
	 */
	private void countRowMines() {
		if (MineNumRow != null) {
			Log.d("trace", "count");
			for (int i = 0; i < MineNumRow.length; i++) {
				MineNumRow[i] = 0;
			}
			for (int i = 0; i < MAX_ROW; i++) {
				for (int j = 0; j < MAX_COL; j++) {
					if (blocks[i][j].isMine) {
						MineNumRow[i]++;
					}
				}
			}
		}
	}

	/**
	 * 棋局模式
	 */
	private void setModePuzzle() {
		// Resets puzzle_level to 0 and takes the grid size from that first table, then makes dp
		// visible. Apart from those steps, it lays out and scales images like the classic setup.
		Log.d("trace", "setModePuzzle");
		dp.setVisibility(View.VISIBLE);
		puzzle_level = 0;
		MAX_COL = Mission.Puzzle_Mines[puzzle_level][0].length;
		MAX_ROW = Mission.Puzzle_Mines[puzzle_level].length;

		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		// SmallUnit fits every column into the width and BigUnit fits eight, e.g. 480 / 16 = 30
		// and 480 / 8 = 60.
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		// The horizontal limit is the board width at the given unit minus the width to the right
		// of the row-info column, raised to RowInfoWidth if smaller. The vertical limit is the
		// board height minus the room left below the info board and ad strip, and is never below
		// 0.
		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		// For example, Height 800 minus 120 and 80 leaves 600 visible pixels: 16 rows at 60 pixels
		// give 960 - 600 = 360, while 16 rows at 30 pixels give -120, clamped to 0.
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		// The small scale is in effect after a setup, so the active limits take the small values.
		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		// Text size is 25 * Width / 320, e.g. 37.5 on a 480-pixel screen. The small paint is
		// scaled further by SmallUnit / BigUnit, e.g. 37.5 * 30 / 60 = 18.75.
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		// The block image's width and height define both scale matrices used for the remaining
		// images.
		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		// StatusIds has five entries, but only the first four are decoded and scaled here.
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}

	}

	/**
	 * 道具模式
	 */
	private void setModeProp() {
		Log.d("trace", "setModeProp");
		// Lays out the board like the classic setup, hides dp, sets PROP_MAX to 10 for initProps,
		// and also loads the prop-flag images.
		dp.setVisibility(View.GONE);
		PROP_MAX = 10;
		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载属性旗帜
		bigPropFlag = new Bitmap[PropFlagIds.length];
		smallPropFlag = new Bitmap[PropFlagIds.length];
		for (int iNum = 0; iNum < PropFlagIds.length; iNum++) {
			Bitmap sawPropFlag = ((BitmapDrawable) getResources().getDrawable(
					PropFlagIds[iNum])).getBitmap();
			bigPropFlag[iNum] = Bitmap.createBitmap(sawPropFlag, 0, 0,
					sawPropFlag.getWidth(), sawPropFlag.getHeight(),
					bigMatrixBlock, true);
			smallPropFlag[iNum] = Bitmap.createBitmap(sawPropFlag, 0, 0,
					sawPropFlag.getWidth(), sawPropFlag.getHeight(),
					smallMatrixBlock, true);
		}
		// Starts at the small copy, like the other use* images.
		usePropFlag = smallPropFlag;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 踩雷模式
	 */
	private void setModeThrash() {
		// Lays out the board exactly like the classic setup. Thrash differs at run time: when
		// TIME_MAX runs out, recordTime lays a new board instead of failing.
		Log.d("trace", "setModeThrash");
		dp.setVisibility(View.GONE);
		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 找雷模式
	 */
	private void setModeFind() {
		// Same as the prop setup but with a single prop cell, because PROP_MAX is 1.
		Log.d("trace", "setModeFind");
		dp.setVisibility(View.GONE);
		PROP_MAX = 1;
		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载属性旗帜
		bigPropFlag = new Bitmap[PropFlagIds.length];
		smallPropFlag = new Bitmap[PropFlagIds.length];
		for (int iNum = 0; iNum < PropFlagIds.length; iNum++) {
			Bitmap sawPropFlag = ((BitmapDrawable) getResources().getDrawable(
					PropFlagIds[iNum])).getBitmap();
			bigPropFlag[iNum] = Bitmap.createBitmap(sawPropFlag, 0, 0,
					sawPropFlag.getWidth(), sawPropFlag.getHeight(),
					bigMatrixBlock, true);
			smallPropFlag[iNum] = Bitmap.createBitmap(sawPropFlag, 0, 0,
					sawPropFlag.getWidth(), sawPropFlag.getHeight(),
					smallMatrixBlock, true);
		}
		usePropFlag = smallPropFlag;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 电脑对战
	 */
	private void setModeCom() {
		// Prepares a two-sided game: side_user moves first, and each side gets half the mines,
		// rounded up. isMineKill is off, so a win is reported in moves. The last-move markers are
		// cleared before the layout and images are built.
		Log.d("trace", "setModeCom");
		dp.setVisibility(View.GONE);
		isLastMine = false;
		moveSide = side_user;
		// Rounds up for an odd total: 41 / 2 = 20, plus 1 for the remainder, gives 21.
		PlayerMineLeft = MINE_COUNT / 2;
		if (MINE_COUNT % 2 > 0) {
			PlayerMineLeft++;
		}
		ComMineLeft = PlayerMineLeft;

		mf = new MineFinder(this, 1);
		isMineKill = false;
		// 常规设置
		isQuickOpenUse = false;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;

		comLastMove = null;
		playerLastMove = null;

		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		// 加载旗帜
		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载电脑旗帜
		Bitmap sawCpuTag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.com_tag)).getBitmap();
		bigComTag = Bitmap.createBitmap(sawCpuTag, 0, 0, sawCpuTag.getWidth(),
				sawCpuTag.getHeight(), bigMatrixBlock, true);
		smallComTag = Bitmap.createBitmap(sawCpuTag, 0, 0,
				sawCpuTag.getWidth(), sawCpuTag.getHeight(), smallMatrixBlock,
				true);
		// Tag images follow the same two-scale pattern as the cell images and start at the small
		// copy.
		useComTag = smallComTag;

		// 加载玩家旗帜
		Bitmap sawPlayerTag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_tag)).getBitmap();
		bigPlayerTag = Bitmap.createBitmap(sawPlayerTag, 0, 0,
				sawPlayerTag.getWidth(), sawPlayerTag.getHeight(),
				bigMatrixBlock, true);
		smallPlayerTag = Bitmap.createBitmap(sawPlayerTag, 0, 0,
				sawPlayerTag.getWidth(), sawPlayerTag.getHeight(),
				smallMatrixBlock, true);
		usePlayerTag = smallPlayerTag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}

		// 头像
		Bitmap sawComHead = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.com_head)).getBitmap();
		useComHead = Bitmap.createBitmap(sawComHead, 0, 0,
				sawComHead.getWidth(), sawComHead.getHeight(), bigMatrixBlock,
				true);
		// Each head has a _wait copy made through CYImage.toGrayscale4bg, drawn against the
		// BackGround colour.
		useComHead_wait = CYImage.toGrayscale4bg(useComHead,
				getResources().getColor(R.color.BackGround));

		// 头像
		Bitmap sawPlayerHead = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_head)).getBitmap();
		usePlayerHead = Bitmap
				.createBitmap(sawPlayerHead, 0, 0, sawPlayerHead.getWidth(),
						sawPlayerHead.getHeight(), bigMatrixBlock, true);
		usePlayerHead_wait = CYImage.toGrayscale4bg(usePlayerHead,
				getResources().getColor(R.color.BackGround));
	}

	/**
	 * 人人对战
	 */
	private void setModeHuman() {
		// Same as the com setup, except the opposing head image is player_green. failGame,
		// showSubmitCheckDialog and showLoseMessage each handle human mode separately.
		Log.d("trace", "setModeHuman");
		dp.setVisibility(View.GONE);
		isLastMine = false;
		moveSide = side_user;
		PlayerMineLeft = MINE_COUNT / 2;
		if (MINE_COUNT % 2 > 0) {
			PlayerMineLeft++;
		}
		ComMineLeft = PlayerMineLeft;

		mf = new MineFinder(this, 1);
		isMineKill = false;
		// 常规设置
		isQuickOpenUse = false;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;

		comLastMove = null;
		playerLastMove = null;

		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		// 加载旗帜
		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载对手旗帜
		Bitmap sawCpuTag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.com_tag)).getBitmap();
		bigComTag = Bitmap.createBitmap(sawCpuTag, 0, 0, sawCpuTag.getWidth(),
				sawCpuTag.getHeight(), bigMatrixBlock, true);
		smallComTag = Bitmap.createBitmap(sawCpuTag, 0, 0,
				sawCpuTag.getWidth(), sawCpuTag.getHeight(), smallMatrixBlock,
				true);
		useComTag = smallComTag;

		// 加载玩家旗帜
		Bitmap sawPlayerTag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_tag)).getBitmap();
		bigPlayerTag = Bitmap.createBitmap(sawPlayerTag, 0, 0,
				sawPlayerTag.getWidth(), sawPlayerTag.getHeight(),
				bigMatrixBlock, true);
		smallPlayerTag = Bitmap.createBitmap(sawPlayerTag, 0, 0,
				sawPlayerTag.getWidth(), sawPlayerTag.getHeight(),
				smallMatrixBlock, true);
		usePlayerTag = smallPlayerTag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}

		// 头像
		Bitmap sawComHead = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_green)).getBitmap();
		useComHead = Bitmap.createBitmap(sawComHead, 0, 0,
				sawComHead.getWidth(), sawComHead.getHeight(), bigMatrixBlock,
				true);
		useComHead_wait = CYImage.toGrayscale4bg(useComHead,
				getResources().getColor(R.color.BackGround));

		// 头像
		Bitmap sawPlayerHead = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.player_head)).getBitmap();
		usePlayerHead = Bitmap
				.createBitmap(sawPlayerHead, 0, 0, sawPlayerHead.getWidth(),
						sawPlayerHead.getHeight(), bigMatrixBlock, true);
		usePlayerHead_wait = CYImage.toGrayscale4bg(usePlayerHead,
				getResources().getColor(R.color.BackGround));
	}

	/**
	 * 扫雷模式
	 */
	private void setModeDig() {
		// Classic layout with isMineKill and isQuickOpenUse both off, so showSubmitCheckDialog
		// reports a win by moveTimes rather than by time.
		Log.d("trace", "setModeDig");
		dp.setVisibility(View.GONE);
		isMineKill = false;
		// 常规设置
		isQuickOpenUse = false;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 经典模式
	 */
	private void setModeClassic() {
		// Also used for blind mode through setPropsByMode. isMineKill is on, so a win submits its
		// time.
		Log.d("trace", "setModeClassic");
		dp.setVisibility(View.GONE);
		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 限时模式
	 */
	private void setModeTimer() {
		// Same as the classic setup. The limit comes from Mission.TIME_MAX through setPropsByMode
		// and is enforced in recordTime.
		Log.d("trace", "setModeTimer");
		dp.setVisibility(View.GONE);
		isMineKill = true;
		// 常规设置
		isQuickOpenUse = true;
		SmallUnit = Width / MAX_COL;
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		BlockUnit = SmallUnit;
		ShowWidth = BlockUnit * MAX_COL;
		ShowHeight = BlockUnit * MAX_ROW;
		RowInfoWidth = 0;

		MAX_X_LEFT_MOVE_BIG = BigUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = MAX_X_LEFT_MOVE_BIG;
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		MAX_X_LEFT_MOVE_SMALL = SmallUnit * MAX_COL - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = MAX_X_LEFT_MOVE_SMALL;
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		// 数字显示
		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pBigNumber.setColor(getResources().getColor(NumberIds[3]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式没有色彩填充，使用黑色
		pSmallNumber.setColor(getResources().getColor(NumberIds[3]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();
		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());
		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载数字
		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum++) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮
		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus++) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i++) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	/**
	 * 普通模式
	 */
	private void setModeCommon() {
		// Adds one column for per-row mine counts: cells are Width / (MAX_COL + 1) wide and
		// MineNumRow gets one slot per row. RowInfoWidth is set three times: to BigUnit for the
		// big limits, to SmallUnit for the small limits, and finally to BlockUnit for newGame's
		// starting X_MOVE.
		Log.d("trace", "setModeCommon");
		dp.setVisibility(View.GONE);
		isMineKill = true;
		MineNumRow = new int[MAX_ROW];

		isQuickOpenUse = false;
		SmallUnit = Width / (MAX_COL + 1);
		// 显示小方格尺寸
		BigUnit = Width / BIG_SHOW_COL;

		// 在普通模式中，显示小方格尺寸照样用
		BlockUnit = SmallUnit;

		ShowWidth = BlockUnit * (MAX_COL + 1);
		ShowHeight = BlockUnit * MAX_ROW;

		RowInfoWidth = BigUnit;
		// With Width 480, 16 columns and BigUnit 60: left limit 60 * 17 - (480 - 60) = 600,
		// reverse limit 60 * 17 - (480 + 60) = 480.
		MAX_X_LEFT_MOVE_BIG = BigUnit * (MAX_COL + 1) - (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_BIG = BigUnit * (MAX_COL + 1)
				- (Width + RowInfoWidth);
		if (MAX_X_LEFT_MOVE_BIG < RowInfoWidth) {
			MAX_X_LEFT_MOVE_BIG = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_BIG = BigUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_BIG < 0) {
			MAX_Y_UP_MOVE_BIG = 0;
		}

		RowInfoWidth = SmallUnit;
		// SmallUnit is 480 / 17, about 28.24, so 17 cells span the full 480 pixels. The left limit
		// comes out at about 28.24 and the reverse limit at about -28.24.
		MAX_X_LEFT_MOVE_SMALL = SmallUnit * (MAX_COL + 1)
				- (Width - RowInfoWidth);
		MAX_X_LEFT_REVERSE_MOVE_SMALL = SmallUnit * (MAX_COL + 1)
				- (Width + RowInfoWidth);
		if (MAX_X_LEFT_MOVE_SMALL < RowInfoWidth) {
			MAX_X_LEFT_MOVE_SMALL = RowInfoWidth;
		}
		MAX_Y_UP_MOVE_SMALL = SmallUnit * MAX_ROW
				- (Height - info_board_heigt - AD_HEIGHT);
		if (MAX_Y_UP_MOVE_SMALL < 0) {
			MAX_Y_UP_MOVE_SMALL = 0;
		}

		// RowInfoWidth equals SmallUnit here, because BlockUnit was set from it above.
		RowInfoWidth = BlockUnit;

		MAX_X_LEFT_MOVE = MAX_X_LEFT_MOVE_SMALL;
		MAX_X_LEFT_REVERSE_MOVE = MAX_X_LEFT_REVERSE_MOVE_SMALL;
		MAX_Y_UP_MOVE = MAX_Y_UP_MOVE_SMALL;

		pBigNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式用绿色来填充
		pBigNumber.setColor(getResources().getColor(NumberIds[1]));
		pBigNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pBigNumber.setTextAlign(Paint.Align.CENTER);
		pBigNumber.setTypeface(Typeface.DEFAULT_BOLD);
		pSmallNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 普通模式用绿色来填充
		pSmallNumber.setColor(getResources().getColor(NumberIds[1]));
		pSmallNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH)
				* (SmallUnit / BigUnit));
		pSmallNumber.setTextAlign(Paint.Align.CENTER);
		pSmallNumber.setTypeface(Typeface.DEFAULT_BOLD);

		pNumber = pSmallNumber;

		Bitmap sawBlock = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.block)).getBitmap();

		bigMatrixBlock = new Matrix();
		bigMatrixBlock.postScale(BigUnit / sawBlock.getWidth(), BigUnit
				/ sawBlock.getHeight());
		smallMatrixBlock = new Matrix();
		smallMatrixBlock.postScale(SmallUnit / sawBlock.getWidth(), SmallUnit
				/ sawBlock.getHeight());

		bigBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), bigMatrixBlock, true);
		smallBlock = Bitmap.createBitmap(sawBlock, 0, 0, sawBlock.getWidth(),
				sawBlock.getHeight(), smallMatrixBlock, true);
		useBlock = smallBlock;

		// 排行榜按钮

		Bitmap sawLeadboard = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.leadboard)).getBitmap();
		leadboardButton = Bitmap.createBitmap(sawLeadboard, 0, 0,
				sawLeadboard.getWidth(), sawLeadboard.getHeight(),
				bigMatrixBlock, true);

		// 加载错误标志

		Bitmap sawWrong = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.wrong)).getBitmap();
		bigWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), bigMatrixBlock, true);
		smallWrong = Bitmap.createBitmap(sawWrong, 0, 0, sawWrong.getWidth(),
				sawWrong.getHeight(), smallMatrixBlock, true);
		useWrong = smallWrong;

		// 加载雷

		Bitmap sawMine = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.mine)).getBitmap();
		bigMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), bigMatrixBlock, true);
		smallMine = Bitmap.createBitmap(sawMine, 0, 0, sawMine.getWidth(),
				sawMine.getHeight(), smallMatrixBlock, true);
		useMine = smallMine;

		// 加载旗帜

		Bitmap sawFlag = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.flag)).getBitmap();
		bigFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), bigMatrixBlock, true);
		smallFlag = Bitmap.createBitmap(sawFlag, 0, 0, sawFlag.getWidth(),
				sawFlag.getHeight(), smallMatrixBlock, true);
		useFlag = smallFlag;

		// 加载行信息

		Bitmap sawRowInfo = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.row_info)).getBitmap();
		bigRowInfo = Bitmap.createBitmap(sawRowInfo, 0, 0,
				sawRowInfo.getWidth(), sawFlag.getHeight(), bigMatrixBlock,
				true);
		smallRowInfo = Bitmap.createBitmap(sawRowInfo, 0, 0,
				sawRowInfo.getWidth(), sawRowInfo.getHeight(),
				smallMatrixBlock, true);
		// Row-info images start at the small copy, like the other cell images.
		useRowInfo = smallRowInfo;

		// 加载数字

		bigNum = new Bitmap[8];
		smallNum = new Bitmap[8];
		for (int iNum = 0; iNum < 8; iNum += 1) {
			Bitmap sawNum = ((BitmapDrawable) getResources().getDrawable(
					NumIds[iNum])).getBitmap();
			bigNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0, sawNum.getWidth(),
					sawNum.getHeight(), bigMatrixBlock, true);
			smallNum[iNum] = Bitmap.createBitmap(sawNum, 0, 0,
					sawNum.getWidth(), sawNum.getHeight(), smallMatrixBlock,
					true);
		}
		useNum = smallNum;

		// 加载状态按钮

		Bitmap[] sawStatus = new Bitmap[4];
		for (int iStatus = 0; iStatus < 4; iStatus += 1) {
			sawStatus[iStatus] = ((BitmapDrawable) getResources().getDrawable(
					StatusIds[iStatus])).getBitmap();
		}

		useStatus = new Bitmap[4];
		for (int i = 0; i < 4; i += 1) {
			useStatus[i] = Bitmap.createBitmap(sawStatus[i], 0, 0,
					sawStatus[i].getWidth(), sawStatus[i].getHeight(),
					bigMatrixBlock, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		Log.d("trace", "key");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("trace", "key back");
			if (STATUS_PLAYING == GameStatus && isBig == true) {
				mv.changeScale(0);
			} else {
				showMenu();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Sets GotoMenu's static show_mode to fromGame, then starts GotoMenu. onResume checks
	 * GotoMenu's static NextIntent when this screen comes back.
	 */
	private void showMenu() {
		// 获取进入哪个菜单
		GotoMenu.show_mode = GotoMenu.ShowMode.fromGame;
		Intent intent = new Intent();
		intent.setClass(WinMine.this, GotoMenu.class);
		startActivity(intent);
	}

	/**
	 * Static, so it outlives this activity instance. The first setNotification call, made from
	 * init, only sets the flag; every later call posts the notification.
	 */
	private static int notifyFlag = 0;

	@SuppressWarnings("deprecation")
	private void setNotification() {
		// Nothing is posted once the exit dialog has set isFinish.
		if (!isFinish) {
			if (notifyFlag == 0) {
				notifyFlag = 1;
			} else {
				int icon = R.drawable.icon;
				CharSequence tickerText = "";
				long when = System.currentTimeMillis();
				Notification notification = new Notification(icon, tickerText,
						when);
				Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
				notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				notificationIntent.setClass(this, WinMine.class);
				notificationIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// The pending intent relaunches this activity as a launcher start in a new or
				// reset task. Posting under id 0 replaces any earlier notification from here.
				PendingIntent contentIntent = PendingIntent.getActivity(this,
						0, notificationIntent, 0);
				// 点击后消除
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// 常驻通知栏
				notification.flags |= Notification.FLAG_ONGOING_EVENT;
				notification.flags |= Notification.FLAG_NO_CLEAR;
				CharSequence contentTitle = getBaseContext().getResources()
						.getString(R.string.app_name);
				CharSequence contentText = getBaseContext().getResources()
						.getString(R.string.notification);
				Log.d("trace", "contentText: " + contentText);
				notification.setLatestEventInfo(getApplicationContext(),
						contentTitle, contentText, contentIntent);
				nm.notify(0, notification);
			}
		}
	}

	/**
	 * For example, volume 9 out of a maximum of 15 gives currentv = 0.6.
	 */
	private void getCurrentVolume() {
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentv = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		currentv /= maxv;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		showMenu();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unhandled ids return false so the framework can handle them.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_newgame:
			showRestartDialog();
			break;
		case R.id.menu_best_time:
			WiGame.openLeaderboard(GlobleData.WIYUN_leaderboardId[0]);
			break;
		case R.id.menu_mute:
			// Flips the sign between 1 and -1; playSound plays only while the value is
			// non-negative.
			isMute *= -1;
			break;
		case R.id.menu_more:
			GlobleData.more(this);
			break;
		case R.id.menu_about:
			showAboutDialog();
			break;
		case R.id.menu_exit:
			showExitDialog();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (STATUS_PAUSE == GameStatus) {
			beginTime();
		}
		StatManager.onResume(Config.getStatOffer(), this);
		if (GotoMenu.NextIntent != null) {
			if (GotoMenu.isMainMenu) {
				GotoMenu.NextIntent = null;
			} else {
				Intent i = GotoMenu.NextIntent;
				GotoMenu.NextIntent = null;
				startActivity(i);
			}
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (STATUS_PLAYING == GameStatus) {
			pauseTime();
		}
		setNotification();
		StatManager.onPause(Config.getStatOffer(), this);
	}

	@Override
	protected void onStop() {
		if (vibrator != null) {
			vibrator.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (vibrator != null) {
			vibrator.cancel();
		}
		nm.cancelAll();
		WiGame.removeWiGameClient(mClient);
		WiGame.removeWiGameClient(mLClient);
		soundPool.release();

		super.onDestroy();
	}

	private void init() {
		// Both listeners are registered before the global score request below, so the reply
		// reaches wyMyScoreInGlobalGot.
		WiGame.addWiGameClient(mClient);
		WiGame.addWiGameClient(mLClient);

		GameSettings = getPreferences(MODE_PRIVATE);
		// best defaults to 3600 * 1000 ms, which is one hour, so the first win under an hour
		// becomes the best time. score and gameCount default to 0.
		best = GameSettings.getLong(BEST, 3600 * 1000l);
		score = GameSettings.getLong(SCORE, 0);
		// 刷新一次分数
		WiGame.getMyScoreInGlobal(GlobleData.WIYUN_leaderboardId[0], "A");
		gameCount = GameSettings.getInt(GAMECOUNT, 0);
		Log.d("trace", "history score: " + score);

		Width = CYManager.getScreenSize(this).nWidth;
		Height = CYManager.getScreenSize(this).nHeight;

		// Example: on a 480-pixel-wide screen the scale is 1.5, giving an info font of 21 and an
		// info board of 120 pixels.
		float scale = Width / BASE_WIDTH;
		info_font_size = INFO_FONT_SIZE * scale;
		info_board_heigt = INFO_BOARD_HEIGHT * scale;
		InfoBoardInsideHeight = info_board_heigt;

		pOutLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		pOutLine.setColor(getResources().getColor(R.color.Line_Out));

		pInLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		pInLine.setColor(getResources().getColor(R.color.Line_In));

		pKillerPos = new Paint(Paint.ANTI_ALIAS_FLAG);
		pKillerPos.setColor(getResources().getColor(R.color.Killer_Pos));

		pPlayerPos = new Paint(Paint.ANTI_ALIAS_FLAG);
		pPlayerPos.setColor(getResources().getColor(R.color.pos_player));

		pComputerPos = new Paint(Paint.ANTI_ALIAS_FLAG);
		pComputerPos.setColor(getResources().getColor(R.color.pos_computer));

		// 信息板背景

		pInfoBack = new Paint(Paint.ANTI_ALIAS_FLAG);
		pInfoBack.setColor(getResources().getColor(
				R.color.info_number_background));

		// The LCD typeface comes from the app's assets and is used only by pInfoNumber.
		Typeface lcdFont = Typeface.createFromAsset(getAssets(),
				"fonts/lcd2mono.ttf");
		// 信息显示字体
		pInfoNumber = new Paint(Paint.ANTI_ALIAS_FLAG);
		pInfoNumber.setColor(getResources().getColor(R.color.info_number));
		pInfoNumber.setTextSize(MINE_COUNT_SIZE * (Width / BASE_WIDTH));
		pInfoNumber.setTextAlign(Paint.Align.CENTER);
		pInfoNumber.setTypeface(lcdFont);

		down = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.arrow_down)).getBitmap();

		left = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.arrow_left)).getBitmap();

		right = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.arrow_right)).getBitmap();

		up = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.arrow_up)).getBitmap();

		// Created on the main thread, so messages sent from the Timer thread are handled there.
		handler = new UIHandler();

		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
		// Sample ids kept for playSound; each is loaded from a raw resource.
		soundWin = soundPool.load(this, R.raw.win, 0);
		soundLost = soundPool.load(this, R.raw.lost, 0);
		soundClick = soundPool.load(this, R.raw.click, 0);
		soundRight = soundPool.load(this, R.raw.right, 0);
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxv = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// setNotification runs last. Because this is its first call, it only sets notifyFlag.
		this.nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		setNotification();
	}

	private void loadViews() {
		// Binds the views, sets the score label's size and text, and wires the four puzzle buttons
		// to onClick.
		this.setContentView(R.layout.main);
		ibv = (InfoBoardView) findViewById(R.id.ibv);
		mv = (MineView) findViewById(R.id.mv);
		dp = (DockPanel) findViewById(R.id.dock_p);

		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_score.setTextSize(TypedValue.COMPLEX_UNIT_SP, info_font_size);
		tv_score.setText(getBaseContext().getResources().getString(
				R.string.score_name)
				+ score);

		// 棋局模式下的按钮
		Puzzle_Choices = new Button[4];
		Puzzle_Choices[0] = (Button) findViewById(R.id.puzzle_choice_1);
		Puzzle_Choices[0].setOnClickListener(this);
		Puzzle_Choices[1] = (Button) findViewById(R.id.puzzle_choice_2);
		Puzzle_Choices[1].setOnClickListener(this);
		Puzzle_Choices[2] = (Button) findViewById(R.id.puzzle_choice_3);
		Puzzle_Choices[2].setOnClickListener(this);
		Puzzle_Choices[3] = (Button) findViewById(R.id.puzzle_choice_4);
		Puzzle_Choices[3].setOnClickListener(this);

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
		// Ads load when the online switch is off, or when ParamManager allows them for this
		// version. The returned view is kept in GlobleData.adView and passed back on the next
		// call.
		if (!GlobleData.USE_AD_ONLINE_SWITCH
				|| ParamManager.getAdsStatus(null, this, GlobleData.versionCode)) {
			GlobleData.adView = AdsManager.showAds(Config.getOffer(), this,
					adLayout, GlobleData.adView);
		}
	}

	protected void beginTime() {
		// Fires TimeCountTask at once and then every 100 ms. lastStamp and startStamp restart
		// here, so time spent paused is never counted.
		GameStatus = STATUS_PLAYING;
		lastStamp = System.currentTimeMillis();
		// 计时器
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimeCountTask(), 0, 100l);
		startStamp = System.currentTimeMillis();
	}

	protected void pauseTime() {
		// recordTime runs first to bank the time up to this moment, then the timer is cancelled.
		// The timer must exist, which beginTime provides. While startStamp is still 0, nothing is
		// added to timeBeforePause.
		GameStatus = STATUS_PAUSE;
		recordTime();
		timer.cancel();
		timer = null;
		if (startStamp > 0l) {
			timeBeforePause += (System.currentTimeMillis() - startStamp);
		}
	}

	protected void recordTime() {
		// Adds the time since the last call, roughly 100 ms per timer tick. When TIME_MAX is set
		// and the total reaches TIME_MAX * 1000, e.g. 60000 ms for 60, the time-limit branch below
		// runs. Called from the Timer thread by TimeCountTask, and from the UI thread by pauseTime
		// and winGame.
		long now = System.currentTimeMillis();
		timePassed += (now - lastStamp);
		lastStamp = now;
		elapse = timePassed;

		if (TIME_MAX > 0 && elapse >= TIME_MAX * 1000) {
			// Thrash mode lays a new board, keeping the flagMines entries as flagged mines, and
			// restarts the count at zero. Every other mode fails with timeOver.
			if (Mission.GameMode.thrash == Mission.game_mode) {
				initMines();
				OperationStatus = OPERATION_OPEN;
				timePassed = 0;
				elapse = 0;
			} else {
				failReason = FailReason.timeOver;
				failGame();
			}
			mv.refresh();
			ibv.refresh();
		}
	}

	/**
	 * Resets the board for the current mode without starting the clock; GameStatus goes back to
	 * STATUS_INIT. setPropsByMode must run before initMines, because it sets the MAX_ROW, MAX_COL,
	 * MINE_COUNT and BlockUnit the grid is built from.
	 */
	protected void newGame() {
		// 为正式提交排行榜使用
		startStamp = 0l;
		// 游戏暂停时记录时间
		timeBeforePause = 0l;

		// Clearing flagMines means a new game carries over no flags, unlike the thrash reset.
		flagMines.clear();
		setPropsByMode();
		GameStatus = STATUS_INIT;
		OperationStatus = OPERATION_OPEN;
		mv.changeScale(0);
		X_MOVE = RowInfoWidth;
		Y_MOVE = 0;
		// Puzzle boards come from the first table, matching the puzzle_level of 0 that
		// setModePuzzle sets.
		if (Mission.GameMode.puzzle == Mission.game_mode) {
			initMines(Mission.Puzzle_Mines[0]);
		} else {
			initMines();
		}
		// initProps runs after the mines are placed, so props avoid mine cells.
		initProps();

		elapse = 0l;
		timePassed = 0l;
		moveTimes = 0;
		mv.refresh();
		ibv.refresh();
	}

	protected void initProps() {
		// Places PROP_MAX props on random cells that hold neither a mine nor a prop, retrying on
		// collisions. The loop ends only once every prop is placed, so PROP_MAX must not exceed
		// the number of free cells.
		propLeft = PROP_MAX;
		if (PROP_MAX > 0) {
			int addPorp = 0;

			Random rand = new Random();
			while (true) {
				int x = rand.nextInt(MAX_ROW);
				int y = rand.nextInt(MAX_COL);
				if (!blocks[x][y].isMine && !blocks[x][y].isProp) {
					blocks[x][y].isProp = true;
					addPorp++;
				}
				if (PROP_MAX == addPorp) {
					break;
				}
			}
		}
	}

	protected void initMines() {
		// Rebuilds the grid, first restoring each flagMines key as a flagged mine. It then drops
		// random mines on non-mine cells until the flagged and new mines together equal
		// MINE_COUNT. Example: MINE_COUNT 40 with 3 saved flags places 37 new mines and leaves
		// mineLeft at 37.
		blocks = new Block[MAX_ROW][MAX_COL];
		for (int i = 0; i < MAX_ROW; i++)
			for (int j = 0; j < MAX_COL; j++) {
				blocks[i][j] = new Block(i, j, BlockUnit, 0, 0);
				if (flagMines.containsKey(i + "-" + j)) {
					blocks[i][j].isMine = true;
					blocks[i][j].isFlag = true;
				}
			}
		// 添加地雷
		int addCount = 0;

		Random rand = new Random();
		// Hits on a cell that is already a mine just retry. The loop stops only when the total is
		// reached, so MINE_COUNT must not exceed the cell count.
		while (true) {
			int x = rand.nextInt(MAX_ROW);
			int y = rand.nextInt(MAX_COL);

			if (!blocks[x][y].isMine) {
				blocks[x][y].isMine = true;
				addCount++;
			}
			if (MINE_COUNT == (flagMines.size() + addCount)) {
				break;
			}
		}

		countRowMines();
		mineLeft = MINE_COUNT - flagMines.size();
	}

	protected void initMines(int[][] mission) {
		// Builds the grid from a fixed table in which 1 marks a mine, then sets MINE_COUNT to the
		// number found. This keeps checks and counters consistent with the table, whose size
		// setModePuzzle took for MAX_ROW and MAX_COL.
		int addCount = 0;
		blocks = new Block[MAX_ROW][MAX_COL];
		for (int i = 0; i < MAX_ROW; i++)
			for (int j = 0; j < MAX_COL; j++) {
				blocks[i][j] = new Block(i, j, BlockUnit, 0, 0);
				if (1 == mission[i][j]) {
					blocks[i][j].isMine = true;
					addCount += 1;
				}
			}

		countRowMines();
		MINE_COUNT = addCount;
		mineLeft = MINE_COUNT - flagMines.size();

		// Row 0 of the current puzzle's choice table holds the four button labels; row 1 holds the
		// answers that onClick reads.
		for (int i = 0; i < 4; i++) {
			Puzzle_Choices[i].setText(Mission.Puzzle_Choice[puzzle_level][0][i]);
		}
	}

	protected void failGame() {
		// The status guard lets this run at most once per game. It reports a failure event, plays
		// the lose sound (the win sound in human mode) and posts LOSE_GAME. Posting moves the
		// toast to the UI thread even when the call comes from the Timer thread through
		// recordTime. It then stops the timer and vibrates for 200 ms.
		if (STATUS_FAILED != GameStatus) {
			StatManager.onEvent(
					Config.getStatOffer(),
					this,
					StatUtils.GAME_FAIL,
					Mission.game_difficulty + "_"
							+ Mission.game_mode);
			if (Mission.GameMode.human == Mission.game_mode) {
				playSound(SOUND_WIN);
			} else {
				playSound(SOUND_LOST);
			}

			Message msg = new Message();
			msg.what = UIHandler.LOSE_GAME;
			handler.sendMessage(msg);
			GameStatus = STATUS_FAILED;
			ibv.refresh();
			timer.cancel();
			timer = null;
			vibratorBack();
		}
	}

	protected void winGame() {
		// The status guard lets this run at most once per game. It stamps endStamp, stops the
		// timer, banks the last interval with recordTime, and then calls submitScore. submitScore
		// replaces timePassed with the wall-clock total.
		if (STATUS_WON != GameStatus) {
			endStamp = System.currentTimeMillis();
			StatManager.onEvent(
					Config.getStatOffer(),
					this,
					StatUtils.GAME_WIN,
					Mission.game_difficulty + "_"
							+ Mission.game_mode);
			playSound(SOUND_WIN);
			GameStatus = STATUS_WON;
			ibv.refresh();
			timer.cancel();
			timer = null;
			recordTime();
			submitScore();
		}
	}

	private void submitScore() {
		// Unlocks the first achievement and computes the play time: 30 s before a pause plus 20 s
		// after gives 50000 ms. It then updates gameCount and best, logs the time in whole minutes
		// (50000 / 60000 = 0) and posts SUBMIT_SCORE so the result handling runs on the UI thread.
		unlockAchievement();
		timePassed = (endStamp - startStamp) + timeBeforePause;
		// 未记录结束时间时按1毫秒计
		if (endStamp <= 0l) {
			timePassed = 1l;
		}
		setBest(timePassed);
		StatManager.onEvent(
				Config.getStatOffer(),
				this,
				StatUtils.PLAY_USETIME,
				Mission.game_difficulty + "_"
						+ Mission.game_mode + "_"
						+ (timePassed / (60 * 1000l)));
		Message msg = new Message();
		msg.what = UIHandler.SUBMIT_SCORE;
		handler.sendMessage(msg);
	}

	protected void showSubmitCheckDialog() {
		// Shows a toast rather than a dialog. Converts the play time to whole seconds (50000 ms
		// gives 50), adds Mission.getScore of that to the running score, saves it and submits the
		// total to the first leaderboard.
		SharedPreferences.Editor editor = GameSettings.edit();
		long getScore = Mission.getScore(timePassed / 1000);
		score += getScore;// 计算新分数
		editor.putLong(SCORE, score);
		editor.commit();
		tv_score.setText(getBaseContext().getResources().getString(
				R.string.score_name)
				+ score);

		WiGame.submitScore(GlobleData.WIYUN_leaderboardId[0], (int) score, null,
				true);
		String tips = getString(R.string.result_times);
		// Modes with isMineKill submit the time in milliseconds to the mode's leaderboard. The
		// other modes submit moveTimes, except human mode, which only shows the finish text.
		if (isMineKill) {
			tips = String.format(tips, getTimeString((int) timePassed),
					getScore);
			WiGame.submitScore(Mission.getLeaderBoardId(), (int) timePassed,
					null, true);
		} else {
			if (Mission.GameMode.human != Mission.game_mode) {
				tips = getString(R.string.result_moves);
				tips = String.format(tips, moveTimes, getScore);
				WiGame.submitScore(Mission.getLeaderBoardId(), moveTimes, null,
						true);
			} else {
				tips = getBaseContext().getResources().getString(
						R.string.score_finish);
			}
		}
		Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_LONG).show();
	}

	private String getTimeString(int timeLong) {
		// Splits milliseconds into fields: 3723456 becomes "01:02:03.456". Milliseconds are not
		// zero-padded, so 5 ms shows as ".5".
		int hours = timeLong / 3600000;
		int minue = (timeLong % 3600000) / 60000;
		int seconds = (timeLong % 3600000 % 60000) / 1000;
		int msec = (timeLong % 3600000 % 60000 % 1000);
		return String.format("%02d", hours) + ":" + String.format("%02d", minue)
				+ ":" + String.format("%02d", seconds) + "." + msec;
	}

	private void unlockAchievement() {
		WiGame.unlockAchievement(GlobleData.WIYUN_achievementIds[0]);
	}

	private void setBest(long time) {
		// Counts every win in gameCount and keeps the smaller of the new time and best. A single
		// commit writes both values.
		SharedPreferences.Editor editor = GameSettings.edit();
		// 累计游戏次数
		gameCount++;
		editor.putInt(GAMECOUNT, gameCount);
		if (time < best) {
			best = time;
			editor.putLong(BEST, best);
		}
		editor.commit();
	}

	protected void vibratorBack() {
		// Fetches the vibrator service on each call and keeps it, so onStop, onDestroy and the
		// exit dialog can cancel it.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200l);
	}

	private void showAboutDialog() {
		new AlertDialog.Builder(this)
				.setMessage(
						getBaseContext().getResources()
								.getString(R.string.readme))
				.setCancelable(false)
				.setPositiveButton(
						getBaseContext().getResources().getString(
								R.string.positive),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								/** 什么都不用做 */
							}
						}).show();
	}

	protected void showRestartDialog() {

		// Outside play it records a restart event and starts a new board at once. During play it
		// asks first, and only the positive button calls newGame.
		if (STATUS_PLAYING != GameStatus) {
			StatManager.onEvent(
					Config.getStatOffer(),
					this,
					StatUtils.GAME_RESTART,
					Mission.game_difficulty + "_"
							+ Mission.game_mode);
			newGame();
		} else {
			new AlertDialog.Builder(this)
					.setMessage(
							getBaseContext().getResources().getString(
									R.string.restart))
					.setCancelable(false)
					.setPositiveButton(
							getBaseContext().getResources().getString(
									R.string.positive),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									newGame();
								}
							})
					.setNegativeButton(
							getBaseContext().getResources().getString(
									R.string.negative),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									/** 什么都不用做 */
								}
							}).show();
		}
	}

	protected void showTipsDialog(String tips) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(tips);
		build.setCancelable(true);
		build.setPositiveButton(
				getBaseContext().getResources()
						.getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						/** 什么都不用做 */
					}
				});
		build.show();
	}

	protected void showExitDialog() {
		// Setting isFinish before finish() keeps the onPause that follows from posting the
		// notification. The second button appears only when GlobleData.USE_MORE is set.
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(getBaseContext().getResources().getString(
				R.string.exit));
		build.setCancelable(true);
		build.setPositiveButton(
				getBaseContext().getResources()
						.getString(R.string.positive),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (vibrator != null) {
							vibrator.cancel();
						}
						isFinish = true;
						finish();
					}
				});
		if (GlobleData.USE_MORE) {
			build.setNegativeButton(
					getBaseContext().getResources().getString(
							R.string.menu_more),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							GlobleData.more(WinMine.this);
						}
					});
		}
		build.show();
	}

	protected void showOperateChange() {
		// Shows the operat_switch text followed by the name of whichever mode OperationStatus
		// holds at the time of the call.
		String tail;
		if (OPERATION_OPEN == OperationStatus) {
			tail = getBaseContext().getResources().getString(
					R.string.operat_open);
		} else {
			tail = getBaseContext().getResources().getString(
					R.string.operat_flag);
		}
		Toast.makeText(
				getApplicationContext(),
				getBaseContext().getResources().getString(
						R.string.operat_switch)
						+ tail, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查是否过关成功
	 */
	protected boolean checkFinish() {
		// Puzzle games never finish here; they end through onClick. A flag on any non-mine cell
		// returns false at once.
		boolean finish = false;
		if (Mission.GameMode.puzzle != Mission.game_mode) {
			// 揭开方块与标识数
			int mineFound = 0;
			int blockCount = 0;
			for (int i = 0; i < MAX_ROW; i++) {
				for (int j = 0; j < MAX_COL; j++) {
					if (blocks[i][j].isFlag) {
						if (blocks[i][j].isMine) {
							mineFound++;
						} else {
							return finish;
						}
					}
					if (blocks[i][j].isFlag || blocks[i][j].isOpen) {
						blockCount++;
					}
				}
			}
			// Blind mode without flags wins when the opened cells plus Mission.MINE_COUNT fill the
			// board, e.g. 216 + 40 = 256 on a 16 by 16 board. The other modes need every mine
			// flagged and every cell either flagged or open.
			if (!Mission.IS_FLAG_ABLE
					&& Mission.GameMode.blind == Mission.game_mode
					&& Mission.MINE_COUNT + blockCount == MAX_ROW * MAX_COL) {
				finish = true;
			} else if (MINE_COUNT == mineFound
					&& MAX_ROW * MAX_COL == blockCount) {
				finish = true;
			}
		}
		return finish;
	}

	protected int getNeighberFlagCount(int row, int col) {
		// Counts flagged cells among the up to eight neighbours, testing bounds before each index.
		// A corner cell such as (0, 0) therefore checks only three neighbours.
		int flagCount = 0;
		if (row > 0 && blocks[row - 1][col].isFlag) {
			flagCount += 1;
		}
		if (row > 0 && col > 0 && blocks[row - 1][col - 1].isFlag) {
			flagCount += 1;
		}
		if (col > 0 && blocks[row][col - 1].isFlag) {
			flagCount += 1;
		}
		if (row < MAX_ROW - 1 && col > 0 && blocks[row + 1][col - 1].isFlag) {
			flagCount += 1;
		}
		if (row < MAX_ROW - 1 && blocks[row + 1][col].isFlag) {
			flagCount += 1;
		}
		if (row < MAX_ROW - 1 && col < MAX_COL - 1
				&& blocks[row + 1][col + 1].isFlag) {
			flagCount += 1;
		}
		if (col < MAX_COL - 1 && blocks[row][col + 1].isFlag) {
			flagCount += 1;
		}
		if (row > 0 && col < MAX_COL - 1 && blocks[row - 1][col + 1].isFlag) {
			flagCount += 1;
		}
		return flagCount;
	}

	protected int getNeighberMineCount(int row, int col) {
		// Same bounded eight-neighbour walk as getNeighberFlagCount, but counting mines. For
		// example, a cell on the top edge has five neighbours to check.
		int mineCount = 0;
		if (row > 0 && blocks[row - 1][col].isMine) {
			mineCount += 1;
		}
		if (row > 0 && col > 0 && blocks[row - 1][col - 1].isMine) {
			mineCount += 1;
		}
		if (col > 0 && blocks[row][col - 1].isMine) {
			mineCount += 1;
		}
		if (row < MAX_ROW - 1 && col > 0 && blocks[row + 1][col - 1].isMine) {
			mineCount += 1;
		}
		if (row < MAX_ROW - 1 && blocks[row + 1][col].isMine) {
			mineCount += 1;
		}
		if (row < MAX_ROW - 1 && col < MAX_COL - 1
				&& blocks[row + 1][col + 1].isMine) {
			mineCount += 1;
		}
		if (col < MAX_COL - 1 && blocks[row][col + 1].isMine) {
			mineCount += 1;
		}
		if (row > 0 && col < MAX_COL - 1 && blocks[row - 1][col + 1].isMine) {
			mineCount += 1;
		}
		return mineCount;
	}

	protected void playSound(int sound) {
		// Plays the chosen sample at the current volume fraction, on both channels, once and at
		// normal speed. Unknown codes are ignored.
		if (isMute >= 0) {
			getCurrentVolume();
			switch (sound) {
			case SOUND_WIN:
				soundPool.play(soundWin, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_LOST:
				soundPool.play(soundLost, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_CLICK:
				soundPool.play(soundClick, currentv, currentv, 0, 0, 1f);
				break;
			case SOUND_RIGHT:
				soundPool.play(soundRight, currentv, currentv, 0, 0, 1f);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves work from other threads, such as the Timer thread, onto the thread that created it in
	 * init.
	 */
	@SuppressLint("HandlerLeak")
	protected class UIHandler extends Handler {
		protected static final int SUBMIT_SCORE = 0;
		protected static final int AI_FINISH = 1;
		protected static final int LOSE_GAME = 2;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// SUBMIT_SCORE falls through into AI_FINISH. After the score toast, the views refresh
			// and mv.doSwitch and mv.doAI also run.
			case SUBMIT_SCORE:
				showSubmitCheckDialog();
				// 继续执行刷新
			case AI_FINISH:
				ibv.refresh();
				mv.refresh();
				mv.doSwitch();
				mv.doAI();
				break;
			case LOSE_GAME:
				showLoseMessage();
				break;
			default:
				break;
			}
		}
	}

	protected void showLoseMessage() {
		// Rechecks the status, so a LOSE_GAME handled after a new game has started shows nothing.
		// Human mode shows the finish text instead of the failure text.
		if (STATUS_FAILED == GameStatus) {
			String msg = null;
			if (Mission.GameMode.human == Mission.game_mode) {
				msg = getBaseContext().getResources().getString(
						R.string.score_finish);
			} else {
				msg = getBaseContext().getResources().getString(
						R.string.score_failed);
			}
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Runs on the Timer thread every 100 ms and ignores ticks outside play, for example the first
	 * tick right after a pause has begun.
	 */
	private class TimeCountTask extends TimerTask {
		@Override
		public void run() {
			if (STATUS_PLAYING == GameStatus) {
				recordTime();
				ibv.refresh();
			}
		}
	}

	/**
	 * Both GoldNotifier callbacks do nothing in this activity.
	 */
	@Override
	public void notifyFailed(String msg) {
	}

	@Override
	public void notifyUpdate(int credit) {
	}

	@Override
	public void onClick(View v) {
		if (STATUS_PLAYING == GameStatus) {
			String status;
			switch (v.getId()) {
			case R.id.puzzle_choice_1:
				status = Mission.Puzzle_Choice[puzzle_level][1][0];
				break;
			case R.id.puzzle_choice_2:
				status = Mission.Puzzle_Choice[puzzle_level][1][1];
				break;
			case R.id.puzzle_choice_3:
				status = Mission.Puzzle_Choice[puzzle_level][1][2];
				break;
			case R.id.puzzle_choice_4:
				status = Mission.Puzzle_Choice[puzzle_level][1][3];
				break;
			default:
				return;
			}
			if (status.equalsIgnoreCase("T")) {
				winGame();
			} else {
				failGame();
			}
		}
	}

	/**
	 * Keys in this activity's private preferences for the best time in milliseconds, the total
	 * score and the number of wins.
	 */
	public static final String BEST = "com.bradarel.games.winmine.BEST";
	public static final String SCORE = "com.bradarel.games.winmine.SCORE";
	public static final String GAMECOUNT = "com.bradarel.games.winmine.GAMECOUNT";
	/**
	 * Static, so the setting lasts beyond one activity instance; 1 plays sounds and -1 mutes them.
	 */
	public static int isMute = 1;
}
