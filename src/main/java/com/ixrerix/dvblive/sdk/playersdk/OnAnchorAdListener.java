package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 锚点广告事件
 */
public interface OnAnchorAdListener {
	/**
	 * 锚点广告到达
	 */
	void onAnchorAdReceived(IPlayerCore playerController);

	/**
	 * 锚点完成
	 */
	void onAnchorAdComplete(IPlayerCore playerController);

	/**
	 * 锚点关闭
	 */
	void onAnchorAdClose(IPlayerCore playerController);

	/**
	 * 展示广告
	 */
	void onAnchorAdShow(IPlayerCore playerController);

	/**
	 * 隐藏广告
	 */
	void onAnchorAdHide(IPlayerCore playerController);

}
