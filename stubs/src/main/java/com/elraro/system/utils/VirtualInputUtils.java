package com.elraro.system.utils;

/**
 * Stand-in for the TV vendor system SDK (VirtualInputUtils): a device service, not rebuilt.
 */
public class VirtualInputUtils {
    /**
     * No vendor virtual-input service here.
     */
    public static boolean isSupported() {
        return false;
    }
}
