package com.ixrerix.dvblive.sdk.playersdk;

/**
 *
 * 鉴权结果回调监听
 */
public interface OnAuthorizeResultListener {
	/**
	 * @deprecated 使用 onAuthorizeResult(IPlayerCore, String, String)
	 */
	@Deprecated
	void onAuthorizeResult(IPlayerCore playerController, String streamType);

	/**
	 * @param streamType streamType
	 * @param resultCode resultCode
	 */
	void onAuthorizeResult(IPlayerCore playerController, String streamType, String resultCode);
}
