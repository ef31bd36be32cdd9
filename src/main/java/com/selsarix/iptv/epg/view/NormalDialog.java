/*
 * Wraps the engine's BaseDialog so that its body is a NormalDialogView, and forwards parameters,
 * content text and show calls to that view. The nested Builder fills one DialogParams object
 * through chained setters. build() then constructs the dialog with that object's systemWindow flag
 * and passes the whole object to setParams. The constructor is private, so the Builder is the only
 * way to obtain an instance.
 */
package com.selsarix.iptv.epg.view;

import android.content.Context;

import com.selsarix.engine.dialog.BaseDialog;
import com.selsarix.engine.dialog.CommonDialog;
import com.selsarix.engine.dialog.contract.OnButtonClickListener;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.dialog.view.mian.BaseDialogView;
import com.selsarix.engine.dialog.view.mian.NormalDialogView;
import com.selsarix.engine.ui.widget.text.CCTextView;

import java.util.List;

public class NormalDialog extends BaseDialog {
    /**
     * Assigned only in createDialogView. setParams, show and setContentText all dereference it, so
     * that method must have run before any of them.
     */
    private BaseDialogView dialogView;

    private NormalDialog(Context context, boolean systemWindow) {
        super(context, systemWindow);
    }

    @Override
    public BaseDialogView createDialogView() {
        dialogView = new NormalDialogView(getContext());
        return dialogView;
    }

    @Override
    public void setParams(DialogParams params) {
        dialogView.setParams(params);
    }

    @Override
    public void show() {
        // The base dialog is shown first, then the inner view runs its own show step.
        super.show();
        dialogView.show();
    }

    public CCTextView getTitleView() {
        // Yields null whenever the view is not a NormalDialogView, which includes while it is
        // still unassigned.
        if (dialogView instanceof NormalDialogView) {
            return ((NormalDialogView) dialogView).getTitleTv();
        }
        return null;
    }

    @Override
    public void setContentText(String contentText) {
        dialogView.setContentText(contentText);
    }

    public static class Builder {
        private Context context;
        private DialogParams params;

        public Builder(Context context) {
            this.context = context;
            params = new DialogParams();
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setContentType(CommonDialog.ContentTypeEnum contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder setItems(List<String> contents) {
            params.buttonTexts = contents;
            return this;
        }

        public Builder setTimeout(int autoCancelTimeout) {
            params.width = autoCancelTimeout;
            return this;
        }

        public Builder setListener(OnButtonClickListener listener) {
            params.buttonListener = listener;
            return this;
        }

        public NormalDialog build() {
            if (params == null) {
                return null;
            }

            // None of the setters here change systemWindow, so it keeps the value DialogParams
            // starts with.
            NormalDialog dialog = new NormalDialog(context, params.systemWindow);
            dialog.setParams(params);
            return dialog;
        }

    }

}
