/*
 * Public theme entry points that ask CachedThemeResources for the server value first and fall back
 * to ThemeResources defaults when it gives 0 or null. A new instance of each resource class is
 * created per call, and both share state only through the static cache.
 */
package com.selsarix.iptv.epg.open.theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ThemeUtils {

    public static int getColor(IResources.ColorName color) {
        int c = new CachedThemeResources().getColor(color);
        // 0 means the server gave no colour, so for example c_text_focus falls back to
        // R.color.c_text_focus.
        if (c == 0) {
            c = new ThemeResources().getColor3(color);
        }
        return c;
    }

    public static Drawable getGlobalDrawable() {
        Drawable cachedDrawable = new CachedThemeResources().getDrawable();
        if (cachedDrawable == null) {
            return new ThemeResources().getGlobalDrawable();
        }
        return cachedDrawable;
    }

    public static GradientDrawable.Orientation getGradientOrientation() {
        // The orientation is fixed at left to right whatever the theme, unlike the top-to-bottom
        // gradient used for the global drawable.
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    public static int[] getGradientColors() {
        // null here means the sign check failed or a surface colour was missing, and the bundled
        // pair is used instead.
        int[] colors = new CachedThemeResources().getColors();
        if (colors == null) {
            colors = new ThemeResources().getGradientColors();
        }
        return colors;
    }

}
