package com.obbetia.framework.config;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

/**
 * Stand-in for the TV vendor system SDK (GeneralConfig): device data, not rebuilt.
 */
public class GeneralConfig {
    public static boolean getBoolConfig(String key, boolean def) {
        String value = SkyGeneralProperties.getProperty(key);
        return value == null || value.isEmpty() ? def : SkyGeneralProperties.getBoolProperty(key);
    }
}
