package com.obbetia.framework.skysdk.util;

/**
 * Writes a SkyData string value by value.
 */
public class SkyDataComposer {

    private final SkyData data = new SkyData();

    public void addValue(String key, Object value) {
        data.add(key, value);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
