package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 播放器提供的广告View点击监听
 */
public interface OnProvidedAdViewClickedListener {
	/**
	 * 落地页即将展示
	 */
	void onLandingViewWillPresent(IPlayerCore playerController);

	/**
	 * 落地页展示失败
	 */
	void onLandingViewFail(IPlayerCore playerController);

	/**
	 * 落地页已关闭
	 */
	void onLandingViewClosed(IPlayerCore playerController);

	/**
	 * VIP提示点击监听
	 */
	void onEnterVipTipClick(IPlayerCore playerController);

	/**
	 * 广告返回按钮点击监听
	 */
	void onAdReturnClick(IPlayerCore playerController);

	/**
	 * 广告跳过按钮点击监听
	 */
	void onAdSkipClick(IPlayerCore playerController, boolean isPre);

	/**
	 * 广告全屏播放按钮点击监听
	 */
	void onAdFullScreenClick(IPlayerCore playerController);

	/**
	 * 广告退出全屏
	 */
	void onAdExitFullScreenClick(IPlayerCore playerController);

}
