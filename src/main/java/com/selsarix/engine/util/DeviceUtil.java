package com.selsarix.engine.util;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Device capabilities the UI kit adapts to.
 */
public class DeviceUtil {

    /** False when the system's animator duration scale is 0 (animations switched off). */
    public static boolean isAnimationEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return ValueAnimator.areAnimatorsEnabled();
    }

    /** True for an extra-large screen layout. */
    public static boolean isLargeScreen() {
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
