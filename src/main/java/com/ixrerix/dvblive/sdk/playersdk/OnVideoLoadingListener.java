/*
 * Callback reporting media loading progress as a percent value.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 媒体加载监听
 */
public interface OnVideoLoadingListener {
	void onVideoLoading(IPlayerCore playerController, int percent);
}
