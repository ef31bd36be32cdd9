package com.obbetia.theme;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.theme.widget.Themeable;

/**
 * Applies the current theme: every Themeable view under a dialog or view refreshes itself, and
 * drawables are taken from the application's resources.
 */
public class ThemeManager {

    private static ThemeManager instance;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void applyTheme(Dialog dialog) {
        if (dialog.getWindow() != null) {
            applyTheme(dialog.getWindow().getDecorView());
        }
    }

    public void applyTheme(View view) {
        if (view instanceof Themeable) {
            ((Themeable) view).refreshTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(group.getChildAt(i));
            }
        }
    }

    /**
     * The drawable of the current theme for resId; with mutate, a copy that can be changed
     * without touching other users of the same resource.
     */
    public Drawable getDrawable(int resId, boolean mutate) {
        Drawable drawable = SkyContext.getContext().getResources().getDrawable(resId);
        return mutate && drawable != null ? drawable.mutate() : drawable;
    }
}
