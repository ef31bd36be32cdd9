package com.obbetia.framework.skysdk.util;

/**
 * Reads the values of a SkyData string.
 */
public class SkyDataDecomposer {

    private final SkyData data;

    public SkyDataDecomposer(String value) {
        data = new SkyData(value);
    }

    public String getStringValue(String key) {
        return data.getString(key);
    }

    public int getIntValue(String key) {
        return data.getInt(key);
    }

    public boolean getBooleanValue(String key) {
        return data.getBoolean(key);
    }
}
