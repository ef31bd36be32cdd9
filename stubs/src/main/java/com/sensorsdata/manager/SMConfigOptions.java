package com.sensorsdata.manager;

/**
 * Stand-in for the Sensors data-manager service options (vendor part of the Sensors Analytics
 * SDK, not to be had; see SensorsDataManagerAPI).
 */
public class SMConfigOptions {
    String serverUrl;
    boolean log;

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void enableLog() {
        log = true;
    }
}
