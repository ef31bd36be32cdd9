/*
 * Callback when the player starts playing an ad.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告开始播放
 */
public interface OnAdStartPlayingListener {
	void onAdStartPlaying(IPlayerCore playerController);
}
