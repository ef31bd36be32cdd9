/*
 * Callback after an ad click, with the player, the ad type and the URL data.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告点击后的回调
 */
public interface OnAdClickListener {
	void onAdClick(IPlayerCore playerController, int adType, String urlData);
}
