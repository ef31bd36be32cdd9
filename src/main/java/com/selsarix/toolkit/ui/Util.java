package com.selsarix.toolkit.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen data behind UIUtil: Div scales a size given for a 1920-pixel-wide design to this
 * display's pixels, Dpi a text size to the sp value TextView.setTextSize(float) takes. Before
 * instence(context) the system display is used.
 */
public class Util {
    private static final float DESIGN_WIDTH = 1920f;
    private static Util instance;

    private int displayWidth;
    private int displayHeight;
    private float div;
    private float scaledDensity;

    private Util(Resources resources) {
        update(resources);
    }

    public static synchronized Util instence(Context context) {
        if (instance == null) {
            instance = new Util(context.getApplicationContext().getResources());
        }
        return instance;
    }

    private static synchronized Util get() {
        if (instance == null) {
            instance = new Util(Resources.getSystem());
        }
        return instance;
    }

    public static void configurationChanged(Context context, Configuration config) {
        instence(context).update(context.getApplicationContext().getResources());
    }

    private void update(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;
        div = Math.max(displayWidth, displayHeight) / DESIGN_WIDTH;
        scaledDensity = metrics.scaledDensity;
    }

    public static int Div(int value) {
        return Math.round(value * get().div);
    }

    public static int Dpi(int value) {
        Util util = get();
        return Math.round(value * util.div / util.scaledDensity);
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }
}
