package com.ixrerix.dvblive.sdk.playersdk;

/**
 * Callback the host implements to reposition the player's ad view and refresh it with the current
 * ad.
 */
public interface IUpdateProvideAdInfo {
	/**
	 * 调整播放器提供的广告View
	 * 
	 * @param paramAdView 播放器提供View的实现对象
	 * @param offsetXAxis X轴位置
	 * @param offsetYAxis Y轴位置
	 * @param fullScreen true：全屏 false：小窗口
	 * @param onlyRatio 布局类型
	 */
	void adjustProvideAdViewParam(IGetProvideAdView paramAdView, int offsetXAxis, int offsetYAxis, boolean fullScreen, int onlyRatio);
	
	/**
	 * 更新广告信息
	 * 
	 * @param paramAdView 播放器提供View的实现对象用以更新广告信息
	 * @param currentAdInfo 当前广告
	 */
	void updateAdInfo(IGetProvideAdView paramAdView, PlayerAdInfo currentAdInfo);
}
