/*
 * Callback when the media starts playing, with a flag saying whether authorization is needed.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 媒体开始播放
 */
public interface OnVideoStartPlayingListener {
	void onVideoStartPlaying(IPlayerCore playerController, boolean needOnAuthorize);
}
