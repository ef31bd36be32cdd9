/*
 * Callbacks for a post-roll ad: close clicked, playback finished, and prepared with a seconds
 * value.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 后贴片广告监听
 */
public interface OnPostRollAdListener {

	void onPostAdCloseClick(IPlayerCore playerController);

	void onPostAdPlayCompleted(IPlayerCore playerController);

	void onPostRollAdPrepared(IPlayerCore playerController, long second);
}
