package com.selsarix.engine.dialog;

import android.content.Context;

import com.selsarix.engine.dialog.contract.OnButtonClickListener;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.dialog.view.mian.BaseDialogView;
import com.selsarix.engine.dialog.view.mian.NormalDialogView;

import java.util.List;

/**
 * The standard dialog (a NormalDialogView), built through Builder.
 */
public class CommonDialog extends BaseDialog {

    /** What the content area shows: text, a progress bar, or a picture with a description. */
    public enum ContentTypeEnum {
        TEXT, PROGRESS, RECTANGLE_CUSTOM
    }

    private NormalDialogView dialogView;

    private CommonDialog(Context context, boolean systemWindow) {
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
        super.show();
        dialogView.show();
    }

    @Override
    public void setContentText(String text) {
        dialogView.setContentText(text);
    }

    public static class Builder {
        private final Context context;
        private final DialogParams params = new DialogParams();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentType(ContentTypeEnum contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder setSystemWindow(boolean systemWindow) {
            params.systemWindow = systemWindow;
            return this;
        }

        public Builder setButtons(List<String> texts) {
            params.buttonTexts = texts;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            params.contentText = contentText;
            return this;
        }

        /** NormalDialogView keeps the default focus button's index in width. */
        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setButtonListener(OnButtonClickListener listener) {
            params.buttonListener = listener;
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context, params.systemWindow);
            dialog.setParams(params);
            return dialog;
        }
    }
}
