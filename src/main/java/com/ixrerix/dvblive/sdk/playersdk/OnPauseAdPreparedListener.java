/*
 * Callback once a pause ad is prepared, with its URL.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 暂停广告预加载完成
 */
public interface OnPauseAdPreparedListener {
	void onPauseAdPrepared(IPlayerCore playerController, String pauseAdUrl);
}
