/*
 * Resolves colors and drawables by resource id against the SkyContext context. Each uses the
 * theme-aware call on newer Android versions and falls back to the older call. getColor and
 * getDrawable forward to the numbered versions.
 */
package com.melvinor.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.obbetia.framework.skysdk.ipc.SkyContext;

public class ResourceUtils {
    public static int getColor2(@ColorRes int resId) {
        Context context = SkyContext.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later this call is not wrapped, so its exceptions reach the caller; below
            // M, failures are printed and 0 is returned.
            return context.getResources().getColor(resId, context.getTheme());
        } else {
            try {
                return context.getResources().getColor(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after a failed lookup below M; 0 equals a fully transparent color value.
        return 0;
    }

    public static Drawable getDrawable2(@DrawableRes int resId) {
        Context context = SkyContext.getContext();
        Drawable drawable = null;
        try {
            // Before LOLLIPOP the drawable stays null, so the single-argument call below is used;
            // that call also retries when the themed call throws or returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getResources().getDrawable(resId, context.getTheme());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    public static int getColor(@ColorRes int resId) {
        return getColor2(resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getDrawable2(resId);
    }
}
