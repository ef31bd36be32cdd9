package com.selsarix.engine.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a 1920-pixel-wide design to this screen. Sizes become pixels; text sizes
 * become the sp value TextView.setTextSize(float) takes. Before init the system display is used.
 */
public class ScreenUtil {
    private static final float DESIGN_WIDTH = 1920f;

    private static DisplayMetrics displayMetrics;
    private static float scale;

    public static void init(Context context) {
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        update(context.getResources());
    }

    private static void update(Resources resources) {
        displayMetrics = resources.getDisplayMetrics();
        // The long side is the design width in landscape, the short one in portrait, as the screen
        // would be turned for a TV layout.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scale = displayMetrics.widthPixels / DESIGN_WIDTH;
        } else {
            scale = displayMetrics.heightPixels / DESIGN_WIDTH;
        }
    }

    private static void ensure() {
        if (displayMetrics == null) {
            update(Resources.getSystem());
        }
    }

    /** Design pixels to screen pixels, rounded half up: 100 at a scale of 0.667 gives 67. */
    public static int scale(int value) {
        ensure();
        return (int) (value * scale + 0.5f);
    }

    /** Design pixels times a factor to screen pixels. */
    public static int scale(int value, float factor) {
        ensure();
        return (int) (value * scale * factor + 0.5f);
    }

    public static int scaleSize(int value) {
        return scale(value);
    }

    public static int adapt(int value) {
        return scale(value);
    }

    public static int dp(int value) {
        return scale(value);
    }

    public static int dp2px(int value) {
        return scale(value);
    }

    public static int dpToPx(int value) {
        return scale(value);
    }

    public static int px(int value) {
        return scale(value);
    }

    public static int toPx(int value) {
        return scale(value);
    }

    public static int scalePx(int value) {
        return scale(value);
    }

    public static int getSize(int value) {
        return scale(value);
    }

    public static int getScaledSize(int value) {
        return scale(value);
    }

    public static int getDimension(int value) {
        return scale(value);
    }

    /** A design text size in pixels to the sp value for TextView.setTextSize(float). */
    public static float scaleTextSize(int value) {
        ensure();
        return value * scale / displayMetrics.scaledDensity;
    }

    public static float sp(int value) {
        return scaleTextSize(value);
    }

    /** As scaleTextSize, rounded to whole sp. */
    public static int scaleText(int value) {
        return Math.round(scaleTextSize(value));
    }

    public static int toSp(int value) {
        return scaleText(value);
    }

    public static int scaleFont(int value) {
        return scaleText(value);
    }

    public static int getTextSize(int value) {
        return scaleText(value);
    }

    public static int getScreenWidth() {
        ensure();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        ensure();
        return displayMetrics.heightPixels;
    }
}
