/*
 * Ad listener that holds an InnerNotifier, but neither the load-success nor the load-failure
 * callback passes anything to it.
 */
package com.bradarel.pipeline.ads;

import com.hiad.HiProxyListener;
import com.bradarel.pipeline.gold.InnerNotifier;

public class HuaweiAgent implements HiProxyListener{
	InnerNotifier notifier = null;
	public HuaweiAgent(InnerNotifier in) {
		notifier = in;
	}
	public void onFailedReceiveAd(String arg0) {
		// 广告加载失败
	}
	public void onReceiveAd(String arg0) {
		// 广告加载成功
	}
}
