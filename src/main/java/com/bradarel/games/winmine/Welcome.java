/*
 * Entry screen of the mine game. On creation it sets up sound, the leaderboard service, saved
 * mission settings, statistics and, when online gold is enabled, the gold manager, then builds a
 * bottom row of image buttons. Button taps arrive through notifySelect, which compares the clicked
 * view against the stored buttons and opens difficulty selection, a quick game with the last saved
 * difficulty and mode, the about screen, the leaderboard or the extra-content page. Statistics
 * sessions follow resume and pause, and the back key opens a confirm-exit dialog instead of
 * closing at once.
 */
package com.bradarel.games.winmine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bradarel.LegoBoxes.Activities.WelcomeButtonBottom;
import com.bradarel.LegoBoxes.Interface.SelectListener;
import com.bradarel.conf.Config;
import com.bradarel.conf.GlobleData;
import com.bradarel.conf.Mission;
import com.bradarel.pipeline.ads.AdsManager;
import com.bradarel.pipeline.gold.GoldNotifier;
import com.bradarel.pipeline.param.ParamManager;
import com.bradarel.pipeline.stat.StatManager;
import com.wiyun.game.WiGame;

public class Welcome extends WelcomeButtonBottom implements SelectListener, GoldNotifier{

	private ImageView bt_play = null;
	private ImageView bt_more = null;
	private ImageView bt_about = null;
	private ImageView bt_score = null;
	private ImageView bt_quick = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // init must run before loadViews because it may overwrite GlobleData.USE_MORE from the
        // online switch, and loadViews and the exit dialog read that flag to decide whether the
        // more choice appears.
        init();
        loadViews();
    }
    
    private void init(){
    	SoundManager.init(getApplicationContext());
		WiGame.init(this, "YOUR_WIYUN_APP_ID"/** appId **/
		, "YOUR_WIYUN_APP_SECRET"/** appSecret **/
		, "1.0"/** [optional] version */
		, false/** [optional] enableDebugging **/
		, false/** [optional] enableSound **/
		);
		
		// Mission loads the last difficulty and mode from this activity's private preferences, and
		// notifySelect later uses them as array indexes.
		Mission.init(getPreferences(Context.MODE_PRIVATE));
		
		// Stat initialization
		StatManager.onInit(Config.getStatOffer(), this);
		
		{
    		// Gold manager initialization
			// get online gold status
			if(GlobleData.USE_GOLD_ONLINE_SWITCH)
				GlobleData.USE_MORE = ParamManager.getGoldStatus(null, this, GlobleData.versionCode);
    		// Gold setup runs only when extra content is enabled, after the online status has had
    		// a chance to change that flag.
    		if(GlobleData.USE_MORE){
    			Config.gm.setIcon(R.drawable.hint);
    			Config.gm.init(Config.getGoldOffer(), this);
    			Config.gm.refreshGold(Config.getGoldOffer(), this);
    		}
    	}
    }
    
    private void loadViews(){
    	setHeader(getResources().getDrawable(R.drawable.main_head));
    	// A span of five fits every button. Without the more button only four are added, in the
    	// order quick, play, score, about.
    	setButtonSpan(5);
    	bt_quick = new ImageView(getBaseContext());
		bt_quick.setImageDrawable(getResources().getDrawable(R.drawable.bt_quick));
		addButton(bt_quick);
		
    	bt_play = new ImageView(getBaseContext());
    	bt_play.setImageDrawable(getResources().getDrawable(R.drawable.bt_play));
    	addButton(bt_play);
    	
		bt_score = new ImageView(getBaseContext());
		bt_score.setImageDrawable(getResources().getDrawable(R.drawable.bt_score));
		addButton(bt_score);
		
		// When USE_MORE is false, bt_more stays null, so no clicked view ever matches it in
		// notifySelect.
		if(GlobleData.USE_MORE){
			bt_more = new ImageView(getBaseContext());
			bt_more.setImageDrawable(getResources().getDrawable(R.drawable.bt_more));
			addButton(bt_more);
		}

		bt_about = new ImageView(getBaseContext());
		bt_about.setImageDrawable(getResources().getDrawable(R.drawable.bt_about));
		addButton(bt_about);
		
		setListener(this);
    }

	@Override
	public void notifySelect(View v) {
    	Intent intent = new Intent();
    	// Buttons are told apart by reference against the fields set in loadViews.
    	if(v==bt_play){
    		// Stat play button
			StatManager.onEvent(Config.getStatOffer(), this, StatUtils.START_COMMON, Mission.DIFFICULTY[Mission.LastDifficulty] 
					                                                       + "_" + Mission.MODE[Mission.LastMode]);
    		intent.setClass(this, DifficultySelect.class);
    		startActivity(intent);
    	}else if(v==bt_more){
    		GlobleData.more(this);
    	}else if(v==bt_about){
			intent.setClass(this, About.class);
    		startActivity(intent);
    	}else if(v==bt_score){
    		WiGame.openLeaderboard(GlobleData.WIYUN_leaderboardId[0]);
    	}else if(v==bt_quick){
    		Log.d("trace", "quick: " + Mission.LastDifficulty + "," + Mission.LastMode);
    		Log.d("trace", "quick: " + Mission.DIFFICULTY[Mission.LastDifficulty] + "," + Mission.MODE[Mission.LastMode]);
    		StatManager.onEvent(Config.getStatOffer(), this, StatUtils.START_QUICK, Mission.DIFFICULTY[Mission.LastDifficulty] + "_" + Mission.MODE[Mission.LastMode]);
    		// Quick start skips the selection screen. It stores the last difficulty and mode
    		// statically and then opens the game directly. For example, with LastDifficulty 1 and
    		// LastMode 0 the event label is DIFFICULTY[1] + "_" + MODE[0].
    		DifficultySelect.setDifficulty(Mission.DIFFICULTY[Mission.LastDifficulty]);
    		LevelList.setLevel(Mission.MODE[Mission.LastMode]);
    		intent.setClass(this, WinMine.class);
    		startActivity(intent);
    	}
	}

	@Override
	public void notifyQuick() {
		// The click sound plays unless isMute is negative.
		if(WinMine.isMute>=0){
			SoundManager.playSound(SoundManager.SOUND_BT_CLICK, this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		StatManager.onResume(Config.getStatOffer(), this);
	}

	
	@Override
	protected void onPause() {
	    super.onPause();
	    
	    StatManager.onPause(Config.getStatOffer(), this);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Ad and gold resources are released before the superclass teardown. uninit is called even
		// when gold was never initialised because USE_MORE was false.
		AdsManager.destoryAds(Config.getOffer(), GlobleData.adView, this);
		Config.gm.uninit(Config.getGoldOffer(), this);
	    super.onDestroy();
	}

	@Override
	public void notifySelect(int code) {
		
	}

	@Override
	public void notifySelect(String code) {
		
	}

	@Override
	public void notifyUpdate(int value) {
	}

	@Override
	public void notifyFailed(String msg) {
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed, returning true, and routed to the exit dialog. Other keys keep the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
		     showExitDialog();
		     result = true;
		}else{
		     result = super.onKeyDown(keyCode, event);
		} 
		return result;
	}
	
	protected void showExitDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(this.getBaseContext().getResources().getString(R.string.exit));
		builder.setCancelable(true);
		builder.setPositiveButton(this.getBaseContext().getResources().getString(R.string.positive),
								new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialog, int id) {
										 // Confirming sends the play count to statistics before
										 // the activity finishes.
										 StatUtils.report_PLAY_COUNT(Welcome.this);
										 Welcome.this.finish();
									 }
								});
		// The more choice is added only when extra content is enabled. Cancelling the dialog just
		// closes it.
		if(GlobleData.USE_MORE){
			builder.setNegativeButton(this.getBaseContext().getResources().getString(R.string.menu_more), 
								new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialog, int id) {
										 GlobleData.more(Welcome.this);
									 }
								});
		}
		builder.show();	
	}
}
