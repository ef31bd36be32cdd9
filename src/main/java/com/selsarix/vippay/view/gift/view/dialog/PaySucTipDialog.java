/*
 * A full-screen (1920x1080dp) payment-success dialog over a half-transparent black backdrop,
 * wrapping a single PaySucTipView that onHide creates. setListener and showTip both use that view,
 * so onHide must have run before either is called. showTip starts the view's own show before
 * showing the dialog, and dismiss resets the view after the base dismissal.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.view.dialogview.PaySucTipView;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class PaySucTipDialog extends GiftDialog {

    PaySucTipView tipView;

    public PaySucTipDialog(Context context) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
    }

    @Override
    protected void onHide() {
        tipView = new PaySucTipView(context);
        contentLayout.addView(tipView);
    }

    @Override
    protected void onShow() {
    }

    public void setListener(PaySucTipView.PaySucTipListener listener) {
        tipView.setPaySucTipViewListener(listener);
    }

    public void showTip() {
        tipView.show();
        this.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        tipView.reset();
    }
}
