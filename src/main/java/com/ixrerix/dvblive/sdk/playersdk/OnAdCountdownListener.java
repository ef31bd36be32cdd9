/*
 * Callback reporting the seconds left in an ad's countdown.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告播放倒计时监听
 */
public interface OnAdCountdownListener {
	void onAdCountdown(IPlayerCore playerController, int second);
}
