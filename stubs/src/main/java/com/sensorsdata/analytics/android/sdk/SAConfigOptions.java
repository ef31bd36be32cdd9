package com.sensorsdata.analytics.android.sdk;

/**
 * Stand-in for the Sensors Analytics SDK's start options (see SensorsDataAPI): the collector URL
 * and the switches the app sets.
 */
public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean trackAppCrash;
    boolean log;
    boolean javaScriptBridge;
    boolean visualizedAutoTrack;
    boolean visualizedAutoTrackConfirmDialog;
    boolean randomTimeRequestRemoteConfig = true;
    boolean subProcessFlushData;
    boolean dataManagerService;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int type) {
        autoTrackEventType = type;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        trackAppCrash = true;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        javaScriptBridge = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrack(boolean enable) {
        visualizedAutoTrack = enable;
        return this;
    }

    public SAConfigOptions enableVisualizedAutoTrackConfirmDialog(boolean enable) {
        visualizedAutoTrackConfirmDialog = enable;
        return this;
    }

    public SAConfigOptions disableRandomTimeRequestRemoteConfig() {
        randomTimeRequestRemoteConfig = false;
        return this;
    }

    public SAConfigOptions enableSubProcessFlushData() {
        subProcessFlushData = true;
        return this;
    }

    public SAConfigOptions enableDataManagerService() {
        dataManagerService = true;
        return this;
    }
}
