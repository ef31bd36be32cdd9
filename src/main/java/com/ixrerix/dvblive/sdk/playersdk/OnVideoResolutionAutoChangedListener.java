/*
 * Callback when the player switches resolution on its own, giving the new StreamInfo.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 * 分辨率自动切换回调
 */
public interface OnVideoResolutionAutoChangedListener {
	void onVideoResolutionAutoChanged(IPlayerCore playerController, StreamInfo resolution);
}
