package com.selsarix.engine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The UI kit's dialog: no title and a see-through window, so the content view draws the whole
 * dialog. The one-argument form uses the platform's no-action-bar dialog theme.
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context) {
        this(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
