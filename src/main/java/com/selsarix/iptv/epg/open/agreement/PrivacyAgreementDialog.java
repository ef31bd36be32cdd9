/*
 * Shows the agreement prompt as a non-cancelable, full-screen dialog whose content is
 * ThemeProtocolDialogLayout. The listener passed in receives onAgree and onDismiss from the
 * layout's buttons. dismiss detaches it, so the layout cannot call it after the dialog closes.
 */
package com.selsarix.iptv.epg.open.agreement;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.ViewGroup;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.view.epg.dialog.CallbackDialog;

public class PrivacyAgreementDialog  extends CallbackDialog {
    private final String tag = "PrivacyAgreementDialog";
    private final ThemeProtocolDialogLayout layout;

    public PrivacyAgreementDialog(Context context, AgreementListener listener) {
        super(context);
        Logger.info(tag,"PrivacyAgreementDialog init");
        // The back key cannot close the dialog, so the user must pick agree or disagree.
        setCancelable(false);

        layout = new ThemeProtocolDialogLayout(context,listener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        setContentView(layout, layoutParams);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != layout) {
            layout.detachCallback();
        }
    }

    /**
     * Implemented by the caller. Disagree triggers onDismiss and agree triggers onAgree.
     */
    public interface AgreementListener {
        void  onDismiss();
        void  onAgree();
    }
}
