package com.selsarix.dataer.analytics.responsibility;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.server.v2.api.ServerApi;
import com.selsarix.server.v2.api.ServerApiProvider;

import java.util.List;
import java.util.Map;

/**
 * The vendor's server address list (from the server.v2 client) and the IP the last monitored
 * request went to.
 */
public class SelsarixServerlManager {
    private static final String TAG = "SelsarixServerlManager";
    private static volatile SelsarixServerlManager instance;

    private volatile Map<String, List<String>> serverList;
    private volatile String currentIp = "";

    public static SelsarixServerlManager getInstance() {
        if (instance == null) {
            synchronized (SelsarixServerlManager.class) {
                if (instance == null) {
                    instance = new SelsarixServerlManager();
                }
            }
        }
        return instance;
    }

    /** Loads the list; this blocks, so call it off the main thread. */
    public Map<String, List<String>> getServerListData() {
        try {
            ServerApi api = ServerApiProvider.getApi(SkyDataer.onCore().getContext(), null);
            serverList = api.getAllConfig();
        } catch (Exception e) {
            ProxyLog.warn(TAG, "getServerListData: " + e);
        }
        return serverList;
    }

    public void setCurrentIp(String ip) {
        currentIp = ip;
    }

    public String getCurrentIp() {
        return currentIp;
    }
}
