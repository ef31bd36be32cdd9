/*
 * Callbacks for a pre-roll ad: playback finished, prepared with a seconds value, and close
 * clicked.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 前贴片广告监听
 */
public interface OnPreAdListener {

	void onPreAdPlayCompleted(IPlayerCore playerController);

	void onPreAdPrepared(IPlayerCore playerController, long second);

	void onPreAdCloseClick(IPlayerCore playerController);
}
