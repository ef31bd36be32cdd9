package com.elraro.net.data;

import java.io.Serializable;

/**
 * Stand-in for the TV vendor system SDK (SkyWifiAPItem): device data, not rebuilt.
 */
public class SkyWifiAPItem implements Serializable {
    public String ssid;
    public String bssid;
    public String capabilities;
    public int level;
    public int frequency;
    public int encrypt;
    public boolean isConfig;
    public boolean isWifi6;
    public String pwd;

    public SkyWifiAPItem() {
    }

    public SkyWifiAPItem(String ssid) {
        this.ssid = ssid;
    }

    public SkyWifiAPItem(String ssid, String bssid, String capabilities, int level, int frequency) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.capabilities = capabilities;
        this.level = level;
        this.frequency = frequency;
    }

    @Override
    public String toString() {
        return "ssid=" + ssid + ", bssid=" + bssid + ", level=" + level;
    }
}
