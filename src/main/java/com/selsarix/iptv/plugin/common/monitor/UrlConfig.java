/*
 * Base URL given to the monitoring network interceptor when each BaseHttpApi builds its client.
 */
package com.selsarix.iptv.plugin.common.monitor;

public class UrlConfig {
    public static String baseUrl = "https://download.example/iptv/";

}
