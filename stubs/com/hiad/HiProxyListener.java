/*
 * Stand-in for the ad SDK's listener interface, which can't be had here: only the callbacks that
 * HuaweiAgent implements.
 */
package com.hiad;

public interface HiProxyListener {
	public void onReceiveAd(String info);

	public void onFailedReceiveAd(String info);
}
