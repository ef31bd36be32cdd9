/*
 * Callbacks after a resolution switch; the second overload also reports the switch result as a
 * string.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 分辨率切换完成回调
 */
public interface OnVideoResolutionChangedListener {
	void onVideoResolutionChanged(IPlayerCore playerController);

	/**
	 * @param switchResult 分辨率切换结果
	 */
	void onVideoResolutionChanged(IPlayerCore playerController, String switchResult);
}
