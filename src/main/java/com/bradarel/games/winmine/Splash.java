/*
 * Start-up activity locked to portrait that shows two logos in sequence on a white background.
 * When the sequence ends it opens Welcome and finishes itself, so Back does not return to it.
 */
package com.bradarel.games.winmine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bradarel.LegoBoxes.Activities.SplashSequence;
import com.bradarel.LegoBoxes.Interface.SplashOverListener;

/*
 *	程序启动画面
 */
public class Splash extends SplashSequence implements SplashOverListener{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		init();
		start();
	}
	
	//初始化
	private void init() {
		// The listener is registered in init, before start(), so the end of the sequence reaches
		// notifyOver.
		this.setListener(this);
		setBackgroundColor(0xffffffff);//设置背景颜色
		Drawable logo_2 = getResources().getDrawable(R.drawable.logo_2);
		Drawable logo_3 = getResources().getDrawable(R.drawable.logo_3);

		addLogo(logo_2);//第一个logo
		addLogo(logo_3);//第二个logo
	}
	
	/*
	 * 当启动动画结束时，执行此函数
	 */
	@Override
	public void notifyOver() {
		Intent intent = new Intent();
		intent.setClass(this, Welcome.class);
		startActivity(intent);
		finish();
	}
}
