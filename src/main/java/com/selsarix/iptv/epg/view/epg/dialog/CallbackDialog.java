/*
 * A fullscreen dialog that brackets the window's visibility with an optional DialogCallback:
 * onShow runs before the window appears and onDismiss runs after it closes. setupWindow applies
 * the current ThemeManager theme to the dialog.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

import android.content.Context;

import com.selsarix.iptv.epg.uitls.FullscreenDialog;
import com.obbetia.theme.ThemeManager;

public class CallbackDialog extends FullscreenDialog{

    private DialogCallback listener;
    public CallbackDialog(Context context) {
        super(context);
    }

    public CallbackDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The callback fires before super.show(), so any state it sets is already in place when the
     * window becomes visible.
     */
    @Override
    public void show() {
        if (this.listener != null) {
            this.listener.onShow();
        }
        super.show();
    }

    /**
     * super.dismiss() runs first, so onDismiss sees the window already closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    public void setupWindow() {
        ThemeManager.getInstance().applyTheme(this);
    }
}
