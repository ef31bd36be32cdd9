/*
 * Wraps a SkyBaseDialogView in a full-screen dialog and links the two, so the view's shown and
 * dismissed hooks follow the dialog's life. dismissAll closes any number of dialogs and tolerates
 * null entries.
 */
package com.selsarix.iptv.epg.uitls;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 对话框创建及初始化。
 */
public class DialogUtils {
    /**
     * 使用Dialog包装窗口内容。
     */
    public static Dialog createDialog(Context context, final SkyBaseDialogView dialogView) {
        FullscreenDialog dialog = new FullscreenDialog(context) {
            @Override
            protected void onStart() {
                super.onStart();
                // Content is set on each start and removed on each stop, because a view that still
                // has a parent cannot be added to a new window; this lets the same dialog be shown
                // again.
                setContentView(dialogView);
            }

            @Override
            protected void onStop() {
                ViewParent parent = dialogView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(dialogView);
                }
                super.onStop();
            }

            @Override
            public void show() {
                super.show();
                // The hook runs after super.show, so the view is already showing when it is
                // notified. On dismiss the hook runs before super.dismiss, while the view is still
                // attached.
                dialogView.onDialogShown();
            }

            @Override
            public void dismiss() {
                dialogView.onDialogDismissed();
                super.dismiss();
            }
        };
        dialogView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * 关闭所有对话框。
     */
    public static void dismissAll(Dialog... dialogs) {
        if (dialogs != null && dialogs.length > 0) {
            for (Dialog dialog : dialogs) {
                if (dialog != null) {
                    // Each dismiss is guarded on its own, so one failing dialog does not stop the
                    // rest from closing.
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
