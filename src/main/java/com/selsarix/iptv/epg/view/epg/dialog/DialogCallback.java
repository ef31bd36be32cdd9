/*
 * Callback pair that CallbackDialog calls just before showing and just after dismissing.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

public interface DialogCallback {
    void onShow();

    void onDismiss();
}
