/*
 * Callback from the player when an ad finishes playing.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告播放完毕
 */
public interface OnAdCompleteListener {
	void onAdComplete(IPlayerCore playerController);
}
