/*
 * A full-screen payment-error dialog holding a VipPayErrorView that onHide creates and adds to
 * contentLayout. showQrError first asks that view to request a QR code and then shows the dialog,
 * so onHide must already have run. The empty onShow override replaces the base onShow for this
 * dialog.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.view.dialogview.VipPayErrorView;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class VipPayErrorDialog extends GiftDialog {
    VipPayErrorView errorView;
    public VipPayErrorDialog(Context context) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
    }

    @Override
    protected void onHide() {
        errorView = new VipPayErrorView(context);
        contentLayout.addView(errorView);
    }


    @Override
    protected void onShow() {
    }

    public void showQrError() {
        errorView.requestQrCode();
        this.show();
    }


}
