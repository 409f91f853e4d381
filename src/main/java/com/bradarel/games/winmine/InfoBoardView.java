/*
 * Info strip drawn on a SurfaceView sized to the parent's Width and info_board_heigt. Touches are
 * hit-tested on ACTION_DOWN by x alone against three slots, each BigUnit wide, for flag toggle,
 * restart and leaderboard. Each refresh draws on a new thread through ShowFactory.InfoBoardBuild.
 */
package com.bradarel.games.winmine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bradarel.conf.Mission;
import com.wiyun.game.WiGame;

public class InfoBoardView extends SurfaceView implements SurfaceHolder.Callback
{
	protected WinMine parent=null;
	protected SurfaceHolder holder=null;
	
	protected float buttonFlagLeft=0;
	protected float buttonRestartLeft=0;
	protected float buttonLeaderBoardLeft=0;
	
	public InfoBoardView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		// The context must be a WinMine, or this cast throws ClassCastException.
		parent=(WinMine)context;
		init();
	}
	
	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) 
	{
		// The measure specs are ignored, so the size always comes from the parent's fields.
		int nViewWidth = (int) parent.Width;
		int nViewHeight = (int) parent.info_board_heigt;

		setMeasuredDimension(nViewWidth, nViewHeight);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		
		refresh();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) 
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		boolean bRefresh=false;
		
        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN) 
        {
            float x = event.getX();

            // With BigUnit 40 the slots span 0 to 40 for flag, 120 to 160 for restart and 160 to
            // 200 for leaderboard.
            if(x>=buttonFlagLeft&&x<=buttonFlagLeft+parent.BigUnit)
            {
            	changeOperation();
            	bRefresh=true;
            }
            else if(x>=buttonRestartLeft&&x<=buttonRestartLeft+parent.BigUnit)
            {
            	parent.showRestartDialog();
            	bRefresh=true;
            }    
            else if(Mission.GameMode.human!=Mission.game_mode&&x>=buttonLeaderBoardLeft&&x<=buttonLeaderBoardLeft+parent.BigUnit)
            {
            	showLeaderBoard();
            	bRefresh=true;
            }   
        }
        
        // Only a hit on a slot returns true, so other touches are not consumed.
        return bRefresh;
	}
	
	private void showLeaderBoard()
	{
		WiGame.openLeaderboard(Mission.getLeaderBoardId());
	}
	
	protected void changeOperation()
	{
		// OperationStatus alternates between 0 and 1, and only while isMineKill and IS_FLAG_ABLE
		// both hold.
		if( (parent.isMineKill) && (Mission.IS_FLAG_ABLE) )
		{
			parent.OperationStatus+=1;
			parent.OperationStatus%=2;
			
			refresh();//when button change,infoboard also change
			
			parent.showOperateChange();
		}
	}
    
	private void init() 
	{
		holder=getHolder();
		holder.addCallback(this);
		
		buttonFlagLeft=0;
		// Positions are fixed here from parent.BigUnit, so that value must already be set when the
		// view is built.
		buttonRestartLeft=buttonFlagLeft+parent.BigUnit*3;
		buttonLeaderBoardLeft=buttonRestartLeft+parent.BigUnit*1;
	}
	
	protected void refresh()
	{
		new Thread(new ShowFactory.InfoBoardBuild(parent)).start();		
	}
}
