/*
 * Callback when the player has no ad to show.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 广告为空
 */
public interface OnAdEmptyListener {
	void onAdEmpty(IPlayerCore playerController);
}
