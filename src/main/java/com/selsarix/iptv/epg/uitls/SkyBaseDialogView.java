/*
 * Base FrameLayout for dialog content that keeps a reference to its hosting dialog and requires
 * subclasses to react when that dialog is shown or dismissed.
 */
package com.selsarix.iptv.epg.uitls;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

/**
 * Dialog中视图的基类。
 */
public abstract class SkyBaseDialogView extends FrameLayout {
    /**
     * Null until DialogUtils.createDialog calls setParentDialog; the field is package-private, so
     * only classes in this package read it directly.
     */
    Dialog parentDialog;

    public SkyBaseDialogView(@NonNull Context context) {
        super(context);
    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    /**
     * The dialog built in DialogUtils calls onDialogShown after it is shown and onDialogDismissed
     * before it is dismissed.
     */
    public abstract void onDialogShown();
    public abstract void onDialogDismissed();
}
