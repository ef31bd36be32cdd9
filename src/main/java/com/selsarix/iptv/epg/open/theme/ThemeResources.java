/*
 * Supplies the bundled default theme values from the app's own resources through SkyContext, used
 * when no server theme value is available.
 */
package com.selsarix.iptv.epg.open.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.selsarix.iptv.epg.R;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class ThemeResources implements IResources {

    public int getColor3(ColorName color) {
        if (color == ColorName.c_text_focus) {
            return SkyContext.getContext().getResources().getColor(R.color.c_text_focus);
        } else if (color == ColorName.c_focus_activated) {
            return SkyContext.getContext().getResources().getColor(R.color.c_focus_activated);
        } else if (color == ColorName.c_text_title) {
            return SkyContext.getContext().getResources().getColor(R.color.c_text_title);
        } else if (color == ColorName.c_focus_stroke) {
            return SkyContext.getContext().getResources().getColor(R.color.c_focus_stroke);
        }
        // Reached only for a null color, since all four enum constants are handled above.
        return 0;
    }

    public Drawable getGlobalDrawable() {
        // The same R.drawable.b_global resource is also passed to DrawableLoader when the server
        // background is loaded.
        return SkyContext.getContext().getResources().getDrawable(R.drawable.b_global);
    }

    public int[] getGradientColors() {
        // Both stops are the same colour, so a gradient built from this array renders as solid
        // #FF0080FF.
        int[] colors = new int[] {
            Color.parseColor("#FF0080FF"),
            Color.parseColor("#FF0080FF")
        };
        return colors;
    }

}
