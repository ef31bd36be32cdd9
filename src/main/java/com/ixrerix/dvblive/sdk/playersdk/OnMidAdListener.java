/*
 * Callbacks for a mid-roll ad: playback finished, end countdown ticks and the close button click.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 中插广告监听
 */
public interface OnMidAdListener {

	void onMidAdPlayCompleted(IPlayerCore playerController);

	void onMidAdEndCountdown(IPlayerCore playerController, long countdown);

	void onMidAdCloseClick(IPlayerCore playerController);
}
