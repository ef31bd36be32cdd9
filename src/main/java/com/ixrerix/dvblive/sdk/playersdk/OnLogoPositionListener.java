/*
 * Callback giving the logo's position, its size and whether it is shown.
 */
package com.ixrerix.dvblive.sdk.playersdk;

/**
 * logo位置及显示状态回调
 */
public interface OnLogoPositionListener {
	void onLogoPosition(IPlayerCore playerController, int offsetXAxis, int offsetYAxis, int width, int height,
			boolean isShow);
}
