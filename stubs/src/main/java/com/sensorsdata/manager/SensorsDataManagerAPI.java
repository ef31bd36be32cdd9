package com.sensorsdata.manager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Stand-in for the Sensors data-manager service client (vendor part of the Sensors Analytics SDK,
 * an analytics service not to be had): events go through SensorsDataAPI, and flushDelay flushes
 * them.
 */
public class SensorsDataManagerAPI {
    private static SensorsDataManagerAPI instance;
    private final SMConfigOptions options;

    private SensorsDataManagerAPI(SMConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(android.content.Context context, SMConfigOptions options) {
        instance = new SensorsDataManagerAPI(options);
    }

    public static synchronized SensorsDataManagerAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataManagerAPI(new SMConfigOptions());
        }
        return instance;
    }

    public void flushDelay() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
