/*
 * Handles routed command messages. Only the action globalExitApp has an effect, calling
 * AppGlobalUtils.exitApp; params and body are ignored.
 */
package com.selsarix.iptv.epg;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.uitls.AppGlobalUtils;
import com.selsarix.iptv.plugin.api.client.RouteCallback;

public class ConfigRouterImpl implements RouteCallback {

    @Override
    public void onMessage(String action, String[] params, byte[] body) {
        Logger.verbose("ConfigRouterImpl", " invoke setConfig  cmd = " + action);
        if ("globalExitApp".equals(action)) {
            AppGlobalUtils.exitApp();

        }
    }
}
