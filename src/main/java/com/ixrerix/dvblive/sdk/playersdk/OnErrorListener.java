/*
 * Callback for playback errors, giving the player and an error code string.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 播放错误监听
 */
public interface OnErrorListener {
	void onError(IPlayerCore playerController, String errorCode);

}
