/*
 * Stand-in for the ad service, which can't be had here: it lays a blank ad slot into the layout and
 * tells a HuaweiAgent that no ad came, since there is no ad server.
 */
package com.bradarel.pipeline.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AdsManager {
	public static View showAds(String offer, Activity activity, LinearLayout layout, View adView) {
		if (adView == null) {
			adView = new View(activity);
		}
		destoryAds(offer, adView, activity);
		layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		new HuaweiAgent(null).onFailedReceiveAd("no ad server");
		return adView;
	}

	public static void destoryAds(String offer, View adView, Activity activity) {
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
