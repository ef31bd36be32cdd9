/*
 * Declares a two-value device type enum next to a private static system-info field.
 */
package com.selsarix.app.core.utils;

import veldatia.sal.platform.ISystemInfo;

public class ServiceConfigUtils {
    private static ISystemInfo systemInfo;

    public static enum DEVICE_TYPE {
        JSCN,
        OCN
    }
}
