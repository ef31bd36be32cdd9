package com.obbetia.device;

/**
 * Stand-in for the TV vendor system SDK (ChipInfo): device data, not rebuilt.
 */
public class ChipInfo {
    public static String chipName = android.os.SystemProperties.get("ro.build.skymodel", "");
}
