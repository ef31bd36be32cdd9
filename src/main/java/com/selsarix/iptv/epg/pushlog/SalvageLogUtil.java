package com.selsarix.iptv.epg.pushlog;

import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoServer;
import com.selsarix.logcc.api.LogccInstance;
import com.selsarix.logcc.api.LogccLog;

/**
 * Starts the function log (logcc) when the common settings switch it on (ApplicationInit).
 */
public class SalvageLogUtil {

    private static boolean initialized = false;

    public static synchronized void initLogcc() {
        if (initialized) {
            return;
        }
        String userId = "";
        try {
            userId = DeviceInfoServer.getInstance().getVAID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogccInstance instance = new LogccInstance.LogccBuilder()
                .setTag("IPTV")
                .setUserId(userId)
                .setStartTime(System.currentTimeMillis())
                .build();
        LogccLog.initialize(instance);
        initialized = true;
    }
}
