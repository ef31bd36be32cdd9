package com.obbetia.framework.skysdk.properties;

import android.os.SystemProperties;

/**
 * Stand-in for the TV vendor's general configuration (the device's general_config): a device
 * setting, not rebuilt. Each key is read as the system property of the same name, so a device
 * (or a test) sets it with SystemProperties; an unset key is "" and false.
 */
public class SkyGeneralProperties {

    public enum GeneralPropKey {
        BOOT_AD,
        CUSTOM_MACHINE,
        SUPPORT_POWER_OFF_AD,
        SUPPORT_SCREENSAVER
    }

    public static String getProperty(String key) {
        return SystemProperties.get(key, "");
    }

    public static boolean getBoolProperty(String key) {
        String value = getProperty(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
