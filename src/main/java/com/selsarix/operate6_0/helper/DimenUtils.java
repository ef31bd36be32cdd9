/*
 * Rounds ScreenHelper's scaled value to the nearest int by adding 0.5 and truncating, so 12.6
 * becomes 13.
 */
package com.selsarix.operate6_0.helper;

import com.obbetia.util.ScreenHelper;

public class DimenUtils {

    public static int scaleWidth(int value, float density) {
        return (int) (ScreenHelper.scaleWidth(value) * 1.0f + 0.5f);
    }

    public static int scaleHeight(int value, float density) {
        return (int) (ScreenHelper.scaleDensity(value) * 1.0f + 0.5f);
    }
}
