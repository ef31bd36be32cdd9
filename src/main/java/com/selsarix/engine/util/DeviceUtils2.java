package com.selsarix.engine.util;

import android.app.ActivityManager;

/**
 * Whether this device is given the costlier effects: focus animations, and background and theme
 * images (not on a low-RAM device).
 */
public class DeviceUtils2 {

    public static boolean isSupported() {
        return DeviceUtil.isAnimationEnabled();
    }

    public static boolean isEnabled() {
        return !ActivityManager.isLowRamDeviceStatic();
    }

    public static boolean isImageSupported() {
        return isEnabled();
    }
}
