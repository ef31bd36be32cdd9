package com.selsarix.iptv.plugin.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for the cResolution header.
 */
public class ScreenSize {

    public static int getWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
