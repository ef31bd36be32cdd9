/*
 * Callback once the player has prepared an ad for playback.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告预加载
 */
public interface OnAdPreparedListener {
	void onAdPrepared(IPlayerCore playerController);
}
