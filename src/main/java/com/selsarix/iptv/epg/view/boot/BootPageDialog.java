/*
 * Shows a BootPageView full-screen inside a dialog that back and outside touches cannot cancel;
 * setupWindow tears that view down by clearing its image and removing its children.
 */
package com.selsarix.iptv.epg.view.boot;

import android.content.Context;
import android.view.ViewGroup;

import com.selsarix.iptv.epg.view.epg.dialog.CallbackDialog;

public class BootPageDialog extends CallbackDialog {
    private final BootPageView pageView;

    public BootPageDialog(Context context, String url) {
        super(context);
        // Only code can close this dialog, because back and outside touches do not cancel it.
        setCancelable(false);
        pageView = new BootPageView(context, url);
        setContentView(pageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setupWindow() {
        if (pageView != null) {
            pageView.release();
        }
    }
}
