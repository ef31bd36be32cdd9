/*
 * Callback once the first video frame has been rendered.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 首帧渲染完成回调
 */
public interface OnVideoFirstFrameListener {
	void onVideoFirstFrame(IPlayerCore playerController);
}
