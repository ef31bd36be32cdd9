/*
 * Gives access to the ad View that the player itself provides.
 */
package com.ixrerix.dvblive.sdk.playersdk;

import android.view.View;

public interface IGetProvideAdView {
	/**
	 * @return 播放器提供的广告View
	 */
	View getProvideAdView();
}
