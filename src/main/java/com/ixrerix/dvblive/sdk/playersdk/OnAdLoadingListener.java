/*
 * Callback reporting ad loading progress as a percent value.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告加载
 */
public interface OnAdLoadingListener {
	void onAdLoading(IPlayerCore playerController, int percent);
}
