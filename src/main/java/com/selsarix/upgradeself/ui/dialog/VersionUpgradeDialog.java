/*
 * Wraps a VersionUpgradeDialogLayout in a dialog sized 1040×560 (scaled) that back and outside
 * touches cannot dismiss. The layout is given this dialog and the force-upgrade flag and draws the
 * content, and the dialog's setters forward to it.
 */
package com.selsarix.upgradeself.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.selsarix.engine.dialog.ThemedDialog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.upgradeself.ui.layout.VersionUpgradeDialogLayout;

public class VersionUpgradeDialog extends ThemedDialog {

    VersionUpgradeDialogLayout layout;

    /**
     * @param forceUpgrade 是否强制升级
     *
     */
    public VersionUpgradeDialog(Context context, boolean forceUpgrade) {
        super(context);
        // Not cancelable, so the dialog closes only when code dismisses it.
        setCancelable(false);
        layout = new VersionUpgradeDialogLayout(getContext(), this, forceUpgrade);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtil.scaleSize(1040),
                ScreenUtil.scaleSize(560));
        setContentView(layout,params);
    }

    /**
     * The value goes to the layout's countdown; no progress bar is involved here.
     */
    public void setProgress(int progress) {
        if (layout != null) {
            layout.setCountdown(progress);
        }
    }


    public void setDescription(String description) {
        // Null or empty descriptions are ignored, leaving the layout's current text in place.
        if (layout != null && !TextUtils.isEmpty(description)) {
            layout.setDesText(description);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    public interface ButtonClickListener{
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    /**
     * The listener is handed straight to the layout; both callbacks receive this dialog.
     */
    public void setButtonClickListener(ButtonClickListener listener){
        if (layout != null) {
            layout.setButtonClickListener(listener);
        }
    }

}
