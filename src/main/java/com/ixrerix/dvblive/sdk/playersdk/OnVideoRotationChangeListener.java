/*
 * Callback with the video's new rotation, pivot point and scale; no player argument is passed.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 视频旋转变化回调
 */
public interface OnVideoRotationChangeListener {
	void onVideoRotationChange(float rotation, float pivotX, float pivotY, float scale);
}
