/*
 * Holds app-wide static settings and identifiers, plus two helpers that act on a caller's
 * Activity: one passes it to Config.gm to show an offer from Config.getGoldOffer(), the other
 * opens a market search for this app's package name.
 */
package com.bradarel.conf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class GlobleData
{
	public static final String PACKEAGE_NAME="com.bradarel.games.winmine.super.gm";
	public static boolean USE_MORE=false;
	public static boolean USE_GOLD_ONLINE_SWITCH=false;
	public static boolean USE_AD_ONLINE_SWITCH=false;
	public static final String WIYUN_appKey="YOUR_WIYUN_APP_KEY";
	public static final String WIYUN_secretKey="YOUR_WIYUN_SECRET_KEY";
	public static final String versionCode="6029";
	protected static final String WIYUN_challengeId[]={"56c4b9c50e12316d"};
	public static final String WIYUN_leaderboardId[] = {"6a9b7229caca03f9"};
	public static final String WIYUN_achievementIds[] = {"fbcc827c3182e77a", "", ""};
	public static int isMute=1;
	public static View adView=null;
	public static void more(Activity content)
	{
		Config.gm.showOffer(Config.getGoldOffer(), content);
	}	
	public static void rateit(Activity content)
	{
		// Any exception from starting the activity, such as having no handler for the market
		// scheme, is caught and ignored, so the call then simply does nothing.
		try
		{
			Intent i2 = new Intent(Intent.ACTION_VIEW);
			i2.setData(Uri.parse("market://search?q=pname:" + PACKEAGE_NAME));
			content.startActivity(i2);
		}
		catch(Exception ex)
		{				
		
		}	
	}	
}
