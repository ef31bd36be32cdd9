/*
 * Tints a drawable with one color while keeping its shape and transparency.
 */
package com.selsarix.vippay.view.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * 着色 工具类
 */
public class TintUtil {

    /**
     * 给drawable着色
     */
    public static Drawable tint(Drawable drawable, int color){
        if(drawable == null){
            return null;
        }
        // mutate keeps the filter from reaching other drawables that share this state.
        Drawable tintedDrawable = drawable.mutate();
        tintedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return tintedDrawable;
    }

}
