/*
 * Callback once the media file is prepared for playback.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 媒体文件预加载
 */
public interface OnVideoPreparedListener {
	void onVideoPrepared(IPlayerCore playerController);
}
