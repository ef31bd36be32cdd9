/*
 * Tints a drawable with a single color and returns null for null input.
 */
package com.selsarix.iptv.epg.uitls;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) return null;
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource; SRC_ATOP paints the color only where the drawable is
        // opaque.
        drawable = drawable.mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
