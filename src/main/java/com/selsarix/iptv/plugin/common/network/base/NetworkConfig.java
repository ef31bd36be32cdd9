/*
 * Supplies the two hosts that BaseNetworkApi chooses between when it builds its base URL.
 */
package com.selsarix.iptv.plugin.common.network.base;

/**
 * @Description: 配置自己的BaseUrl
 */
public interface NetworkConfig {
	String getBaseUrl();
	String getApiHost();
}
