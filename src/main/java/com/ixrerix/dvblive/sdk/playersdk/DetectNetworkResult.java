/*
 * Codes 0 to 3 that IPlayerCore.detectNetwork returns for a network probe.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public interface DetectNetworkResult {
	/**
	 * 探测成功
	 */
	int SUCCESS = 0;

	/**
	 * 网络连接异常
	 */
	int CONNECT_FAILED = 1;

	/**
	 * 禁止访问
	 */
	int FORBIDDEN = 2;

	/**
	 * 探测失败，其他异常
	 */
	int OTHER_FAILED = 3;
}
