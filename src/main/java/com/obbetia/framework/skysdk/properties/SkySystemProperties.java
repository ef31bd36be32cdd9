package com.obbetia.framework.skysdk.properties;

import com.obbetia.framework.utils.SystemPropertiesUtil;

/**
 * The SkySDK name for the system properties: reads and writes through SystemPropertiesUtil.
 */
public class SkySystemProperties {

    public static String getProperty(String key) {
        return SystemPropertiesUtil.getProperty(key);
    }

    public static void setProperty(String key, String value) {
        SystemPropertiesUtil.setProperty(key, value);
    }
}
