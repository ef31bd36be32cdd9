/*
 * Resolves theme colours, the global background drawable and a pair of gradient colours from the
 * rights server's SourceAttributeList. Colours and the drawable are kept in one static WeakHashMap
 * whose values are weak references. A cached object can therefore be collected once nothing else
 * holds it, and the lookup helpers then drop the stale entry. Each public method returns 0 or null
 * when no server value applies, and ThemeUtils treats that as a cue to fall back to bundled
 * resources. Color.parseColor is not guarded, so a malformed colour string from the server throws
 * IllegalArgumentException to the caller.
 */
package com.selsarix.iptv.epg.open.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.melvinor.loader.DrawableLoader;
import com.rights.bgimage.BgImageStore;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.http.RightsServerModule;
import com.selsarix.iptv.epg.http.model.SourceAttributeList;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.DeviceUtils2;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class CachedThemeResources implements IResources {

    /**
     * Keys are ColorName constants for colours and the string "getB_Global" for the drawable, so
     * the two kinds never collide in the shared map.
     */
    private final static WeakHashMap<Object, WeakReference<Object>> cache = new WeakHashMap<>();

    public int getColor(ColorName color) {
        ColorStateList colorStateList = getColorStateList(color);
        if (colorStateList != null) {
            return colorStateList.getDefaultColor();
        }
        // 0 doubles as the not-found value, so a server colour that parses to 0, such as
        // "#00000000", is seen by callers as missing.
        return 0;
    }

    /**
     * Unlike the colour methods, this path does not check VipManager.syncSourceSign(), so a server
     * background is used whenever a source exists.
     */
    public Drawable getDrawable() {
        SourceAttributeList source = RightsServerModule.getInstance().getSource();
        if (source == null) {
            return null;
        }

        // The cached result is returned before the image-support check, so a drawable stored once
        // is reused until the garbage collector clears it.
        Drawable cachedDrawable = getCachedDrawable("getB_Global");
        if (cachedDrawable != null) {
            return cachedDrawable;
        }

        if (DeviceUtils2.isImageSupported()) {
            {
                String url = null;
                try {
                    // Any missing link in source.getImage() is caught here and leaves url null,
                    // which is still passed to BgImageStore.
                    url = source.getImage().getRights_bgimage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file = BgImageStore.getImageFile(SkyContext.getContext(), url);
                if (file != null) {
                    // A zero-length file is skipped, so a partly written or empty download falls
                    // through to the colour gradient below.
                    if (file.length() > 0) {
                        // R.drawable.b_global is passed together with the file path; the loaded
                        // result is cached only if it is not null.
                        cachedDrawable = DrawableLoader.loadDrawable(R.drawable.b_global, file.getAbsolutePath());
                        if (cachedDrawable != null) {
                            cacheDrawable("getB_Global", cachedDrawable);
                            return cachedDrawable;
                        }
                    }
                }
            }

        }

        SourceAttributeList.ColorBean colorBean = source.getColor();
        if (colorBean == null) {
            return null;
        }
        // Both colours must be present; if only one is set, no gradient is built and null is
        // returned.
        if (!TextUtils.isEmpty(colorBean.getLow_side_one_color()) && !TextUtils.isEmpty(colorBean.getLow_side_two_color())) {
            int[] colors = {
                Color.parseColor(colorBean.getLow_side_one_color()),
                Color.parseColor(colorBean.getLow_side_two_color())
            };
            // The two low-side colours run top to bottom, for example #000000 at the top blending
            // into #FFFFFF at the bottom.
            cachedDrawable = new GradientDrawable();
            ((GradientDrawable) cachedDrawable).setColors(colors);
            ((GradientDrawable) cachedDrawable).setGradientType(GradientDrawable.LINEAR_GRADIENT);
            ((GradientDrawable) cachedDrawable).setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            cacheDrawable("getB_Global", cachedDrawable);
            return cachedDrawable;
        }
        return null;
    }

    /**
     * Returns a new two-colour array on each call with no caching, and only when the source sign
     * check passes and both surface colours are set.
     */
    public int[] getColors() {
        if (!VipManager.getInstance().syncSourceSign()) {
            return null;
        }
        SourceAttributeList sourceAttributeList = RightsServerModule.getInstance().getSource();
        if (sourceAttributeList == null) {
            return null;
        }
        if (!TextUtils.isEmpty(sourceAttributeList.getSurface_color()) && !TextUtils.isEmpty(sourceAttributeList.getSurface_two_color())) {
            int[] colors = {Color.parseColor(sourceAttributeList.getSurface_color()), Color.parseColor(sourceAttributeList.getSurface_two_color())};
            return colors;
        }
        return null;
    }

    private static ColorStateList getColorStateList(ColorName color) {
        // The sign check comes before the cache lookup, so while it fails, even colours cached
        // earlier are not returned.
        if (!VipManager.getInstance().syncSourceSign()) {
            return null;
        }

        ColorStateList cachedColorStateList = getCachedColor(color);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }

        SourceAttributeList sourceAttributeList = RightsServerModule.getInstance().getSource();
        if (sourceAttributeList == null) {
            return null;
        }

        // Each ColorName maps to one server field; c_focus_activated and c_text_title both read
        // focus_before_color, so they always resolve to the same colour.
        if (color == ColorName.c_focus_stroke && !TextUtils.isEmpty(sourceAttributeList.getLine_focus_color())) {
            cachedColorStateList = ColorStateList.valueOf(Color.parseColor(sourceAttributeList.getLine_focus_color()));
        } else if (color == ColorName.c_text_focus && !TextUtils.isEmpty(sourceAttributeList.getFocus_later_color())) {
            cachedColorStateList = ColorStateList.valueOf(Color.parseColor(sourceAttributeList.getFocus_later_color()));
        } else if (color == ColorName.c_focus_activated && !TextUtils.isEmpty(sourceAttributeList.getFocus_before_color())) {
            cachedColorStateList = ColorStateList.valueOf(Color.parseColor(sourceAttributeList.getFocus_before_color()));
        } else if (color == ColorName.c_text_title && !TextUtils.isEmpty(sourceAttributeList.getFocus_before_color())) {
            cachedColorStateList = ColorStateList.valueOf(Color.parseColor(sourceAttributeList.getFocus_before_color()));
        }

        // A null result is not stored by cacheColor, so a colour the server does not define is
        // looked up again on each call.
        cacheColor(color, cachedColorStateList);
        return cachedColorStateList;
    }

    /**
     * An entry whose reference has been cleared, or which holds a non-ColorStateList, is removed
     * so the next call rebuilds it.
     */
    private static ColorStateList getCachedColor(Object cacheKey) {
        WeakReference<Object> reference = cache.get(cacheKey);
        if (reference != null) {
            Object o = reference.get();
            if (o instanceof ColorStateList) {
                Logger.debug("VipResurces1", "getCachedColor");
                return (ColorStateList)o;
            } else {
                cache.remove(cacheKey);
            }
        }
        return null;
    }

    private static void cacheColor(Object cacheKey, ColorStateList colorStateList) {
        if (colorStateList != null) {
            cache.put(cacheKey, new WeakReference<>((Object)colorStateList));
        }
    }

    private static void cacheDrawable(Object cacheKey, Drawable drawable) {
        if (drawable != null) {
            cache.put(cacheKey, new WeakReference<>((Object)drawable));
        }
    }

    /**
     * Works like getCachedColor but accepts only Drawable values, removing entries that were
     * cleared or hold another type.
     */
    private static Drawable getCachedDrawable(Object cacheKey) {
        WeakReference<Object> reference = cache.get(cacheKey);
        if (reference != null) {
            Object o = reference.get();
            if (o instanceof Drawable) {
                Logger.debug("VipResurces1", "getCachedDrawable");
                return (Drawable)o;
            } else {
                cache.remove(cacheKey);
            }
        }
        return null;
    }

}
