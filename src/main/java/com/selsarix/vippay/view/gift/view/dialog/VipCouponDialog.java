/*
 * A full-screen coupon dialog around a SkyVipCouponMianView_local created in onHide. showCoupon
 * binds the product source sign, the hint, the coupon info and the QR URL from PayConfig, then
 * shows the dialog. Pressing any button other than give-up tries to receive the coupon when a
 * token is present, or otherwise asks the page callback to dismiss its dialog, and then closes
 * this dialog. Give-up instead calls GiftDialog's onShow directly. Every dismissal also cancels
 * the coupon view's timers.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.CouponFacade;
import com.selsarix.vippay.view.dialogview.SkyVipCouponMianView_local;
import com.selsarix.vippay.view.gift.base.GiftDialog;

public class VipCouponDialog extends GiftDialog {

    SkyVipCouponMianView_local couponView;
    VipPayPageCallback pageCallback;

    public VipCouponDialog(Context context, VipPayPageCallback pageCallback) {
        super(context,
                ScreenUtil.dp(1920),
                ScreenUtil.dp(1080),
                new BorderDrawable(context).setFillColor(Color.parseColor("#7f000000")).setStrokeWidth(0).setRadius(0.0F));
        this.pageCallback = pageCallback;
    }

    @Override
    protected void onHide() {
        couponView = new SkyVipCouponMianView_local(context);
        contentLayout.addView(couponView);

        couponView.setCouponViewListener(new SkyVipCouponMianView_local.CouponViewListener() {
            @Override
            public void onButtonClick(int buttonID) {
                // onAutoClose is not tied to the receive result: it runs once receiveCoupon
                // returns, whatever the outcome. The success handler touches only PayConfig, the
                // page callback and event reporting, not this dialog's views.
                if (buttonID != R.id.vip_couponview_giveupbtn) {
                    if (!TextUtils.isEmpty(PayConfig.token)) {
                        CouponFacade.getInstance().receiveCoupon(new ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // Only a true result marks the coupon received, calls the page
                                // callback's showError with the source sign and reports success
                                // with the coupon id. A false result or onError changes nothing.
                                if (result) {
                                    PayConfig.couponInfo.couponReceived = true;
                                    VipCouponDialog.this.pageCallback.showError(PayConfig.payProductModel.getSource_sign());
                                    VIPEvent.getInstance().reportVipCouponRecSuc(String.valueOf(PayConfig.couponInfo.couponId));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }, String.valueOf(PayConfig.couponInfo.couponId));
                    } else {
                        VipCouponDialog.this.pageCallback.dismissDialog();
                    }
                    onAutoClose();
                } else {
                    // 点击了不开通按钮
                    VipCouponDialog.super.onShow();
                }


            }

            @Override
            public void onAutoClose() {

                VipCouponDialog.this.dismiss();
            }
        });
    }

    /**
     * Binding reads PayConfig.payProductModel and PayConfig.couponInfo, so both must be set before
     * calling this.
     */
    public void showCoupon(String hint, String qrurl) {
        couponView.bind(PayConfig.payProductModel.getSource_sign(), hint, PayConfig.couponInfo, qrurl);
        this.show();
    }

    @Override
    protected void onShow() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Timers are cancelled after the base dismiss on every path that dismisses, including
        // onAutoClose.
        couponView.cancelTimers();
    }

}
