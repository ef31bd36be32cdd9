/*
 * Callback when the main media finishes playing on the given player.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 媒体播放完成
 */
public interface OnVideoCompleteListener {
	void onVideoComplete(IPlayerCore playerController);
}
