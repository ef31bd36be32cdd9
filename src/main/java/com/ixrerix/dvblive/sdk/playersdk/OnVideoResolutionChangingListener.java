/*
 * Callback while a resolution switch is in progress.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 * 分辨率切换中回调
 */

public interface OnVideoResolutionChangingListener {
	void onVideoResolutionChanging(IPlayerCore playerController);
}
