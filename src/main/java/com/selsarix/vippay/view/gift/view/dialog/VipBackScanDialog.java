/*
 * A full-screen QR retention dialog around a VipBackScanView created in onHide. showScan passes
 * the hint and QR URL to that view and then shows the dialog. Button 0 reports a stay-push event
 * with true and dismisses. Any other button reports false and calls GiftDialog's onShow directly,
 * bypassing the empty override here. Every dismissal also clears the static
 * PayConfig.backScanShowing flag.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.view.dialogview.VipBackScanView;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class VipBackScanDialog extends GiftDialog {

    VipBackScanView scanView;

    public VipBackScanDialog(Context context) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));

    }

    @Override
    protected void onHide() {
        scanView = new VipBackScanView(context);
        contentLayout.addView(scanView);

        scanView.setVipBackViewListener(new VipBackScanView.ScanActionListener() {
            @Override
            public void onAction(int buttonID) {
                if (buttonID == 0) {
                    VIPEvent.getInstance().reportStayPush("二维码挽留弹窗", true, "", "", "");
                    VipBackScanDialog.this.dismiss();
                } else {
                    VIPEvent.getInstance().reportStayPush("二维码挽留弹窗", false, "", "", "");
                    VipBackScanDialog.super.onShow();
                }

            }
        });
    }

    @Override
    public void dismiss() {
        // The flag is cleared after the base dismiss on every dismissal path, including the
        // button-0 branch of the listener above.
        super.dismiss();
        //清空标志位
        if (PayConfig.backScanShowing) {
            PayConfig.backScanShowing = false;
        }
    }

    @Override
    protected void onShow() {
    }

    public void showScan(String hint, String qrurl) {
        scanView.show(hint, qrurl);
        VipBackScanDialog.this.show();
    }
}
