package com.selsarix.engine.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.selsarix.engine.dialog.contract.DialogView;
import com.selsarix.engine.dialog.contract.ParamsReceiver;
import com.selsarix.engine.dialog.view.mian.BaseDialogView;

/**
 * A dialog whose content is the BaseDialogView that the subclass creates; a system-window dialog
 * is shown above other apps.
 */
public abstract class BaseDialog extends ThemedDialog implements ParamsReceiver, DialogView {

    public abstract BaseDialogView createDialogView();

    protected BaseDialog(Context context, boolean systemWindow) {
        super(context);
        Window window = getWindow();
        if (systemWindow && window != null) {
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        setContentView(createDialogView());
    }
}
