/*
 * Shows the dialogs of the payment flow for the pay page. Most PayView calls post a message to a
 * private Handler, which runs them on the Looper of the thread that built the presenter. That
 * thread must therefore have a Looper. showPopup and showLimitedPopup instead run directly on the
 * caller's thread. Each dialog field stays null until first requested and is then reused.
 * pendingOrder is shared between the public methods and the handler: it is set by the first
 * pay-success tip, and cleared when that tip finishes or when all dialogs are dismissed.
 */
package com.selsarix.vippay.presenter.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.http.method.util.PayPreferenceUtil;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.view.dialogview.PaySucTipView;
import com.selsarix.vippay.view.gift.base.GiftUtils;
import com.selsarix.vippay.view.gift.view.dialog.PaySucTipDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipBackRecommendDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipBackScanDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipBackViewDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipBackViewTemplateDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipCouponDialog;
import com.selsarix.vippay.view.gift.view.dialog.VipPayErrorDialog;
import com.selsarix.vippay.view.util.TextFormatter;

import java.lang.ref.WeakReference;

/**
 * 支付流程相关
 */

public class PayViewPresenter implements PayView {

    /**
     * Codes for the handler's switch. Only their uniqueness matters, so the gaps and the ordering
     * of the values have no effect.
     */
    private static final int MSG_PAY_SUC = 0;
    private static final int MSG_DISMISS_ALL_DIALOG = 1;
    private static final int MSG_SHOW_PRODUCT_TIP = 2;
    private static final int MSG_SHOW_PRODUCT_TEMP_TIP = 4;
    private static final int MSG_SHOW_PRIZE_POPUP = 5;
    private static final int MSG_SHOW_PAY_SUC_VIP_GIFT = 7;
    private static final int MSG_SHOW_PAY_RETAINE_NEW = 6;

    /**
     * Used to construct every dialog lazily, so it must stay valid for as long as dialogs can be
     * shown.
     */
    Context context;
    VipPayPageCallback callback;

    /**
     * Each dialog is created on first use, and dismissAll checks each one for null before
     * dismissing it.
     */
    VipBackViewDialog productDialog;
    VipBackScanDialog popupDialog;
    VipBackRecommendDialog couponDialog;
    VipBackViewTemplateDialog tipDialog;
    PaySucTipDialog paySucDialog;
    VipPayErrorDialog retainDialog;
    VipCouponDialog limitDialog;
    private PayMessageHandler handler;
    /**
     * QR code id of the success tip being shown. Null or empty means no tip is pending.
     */
    private String pendingOrder;

    public PayViewPresenter(final Context context, VipPayPageCallback callback) {
        this.context = context;
        this.callback = callback;
        // The handler holds this presenter only weakly, so queued messages do not keep it alive.
        handler = new PayMessageHandler(this);
    }

    @Override
    public void showPaySuccessTip(String qrCodeId) {
        // The tip is only queued when none is pending. Example: status 5 arrives twice for code A,
        // so the first call stores A and posts MSG_PAY_SUC, and the second call sees A and does
        // nothing.
        if (TextUtils.isEmpty(pendingOrder)) {
            pendingOrder = qrCodeId;
            handler.sendEmptyMessage(MSG_PAY_SUC);
        }
    }

    @Override
    public void dismissAll() {
        // Posted rather than run at once, so it executes after any show message queued before it.
        handler.sendEmptyMessage(MSG_DISMISS_ALL_DIALOG);
    }

    @Override
    public void showProductTip(BaseProductItem product) {
        Message msg = handler.obtainMessage(MSG_SHOW_PRODUCT_TIP);
        // The product travels in msg.obj and is cast back to BaseProductItem in handleMessage.
        msg.obj = product;
        handler.sendMessage(msg);
    }

    @Override
    public void showPopup(String qrcodeUrl, String tipUrl) {
        // Unlike the queued methods, this creates and shows the dialog immediately on the calling
        // thread. Note that showScan takes the tip URL first and the QR URL second.
        if (popupDialog == null) {
            popupDialog = new VipBackScanDialog(context);
        }
        popupDialog.showScan(tipUrl, qrcodeUrl);
    }

    @Override
    public void showTipForProduct(BaseProductItem product) {
        Message msg = handler.obtainMessage(MSG_SHOW_PRODUCT_TEMP_TIP);
        msg.obj = product;
        handler.sendMessage(msg);
    }

    @Override
    public void showPrizeDialog() {
        handler.sendEmptyMessage(MSG_SHOW_PRIZE_POPUP);
    }

    /**
     * Not part of PayView. The success tip's onFinished listener calls it after dismissing the
     * tip.
     */
    public void showRetainDialog() {
        handler.sendEmptyMessage(MSG_SHOW_PAY_RETAINE_NEW);
    }

    @Override
    public void showPaySuccess(PayQrCodeStatusModel.OrderStateInfo orderStateInfo) {
        Message msg = handler.obtainMessage(MSG_SHOW_PAY_SUC_VIP_GIFT);
        msg.obj = orderStateInfo;
        handler.sendMessage(msg);
    }

    @Override
    public boolean showLimitedPopup(String couponName, String couponId) {
        // The value 999 is written back into the shared PayConfig, so later calls also see 999
        // instead of -1.
        if (PayConfig.couponInfo.popupLimitNumber == -1)
            PayConfig.couponInfo.popupLimitNumber = 999;

        // Decides from stored preferences, keyed by source sign, coupon id and limit type, whether
        // the count limit still allows another popup.
        boolean show = PayPreferenceUtil.shouldShowCouponToast(PayConfig.payProductModel.getSource_sign(),
                PayConfig.couponInfo.popupLimitNumber, couponId, PayConfig.couponInfo.popupLimitType);

        if (!show)
            return false;

        if (limitDialog == null) {
            limitDialog = new VipCouponDialog(context, callback);
        }
        limitDialog.showCoupon(couponName, couponId);

        // Recorded only after the dialog is shown, so a call that returns false records nothing.
        PayPreferenceUtil.recordCouponToast(PayConfig.payProductModel.getSource_sign(), couponId, PayConfig.couponInfo.popupLimitType);
        return true;
    }

    /**
     * Runs every queued dialog operation. It holds the presenter weakly and drops messages once
     * the presenter has been collected.
     */
    private static class PayMessageHandler extends Handler {

        private final WeakReference<PayViewPresenter> ownerRef;

        public PayMessageHandler(PayViewPresenter owner) {
            ownerRef = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any exception from a dialog is printed and swallowed, so it never propagates out of
            // handleMessage.
            try {
                PayViewPresenter owner = ownerRef.get();
                if (owner != null) {
                    switch (msg.what) {
                        case MSG_PAY_SUC:
                            if (owner.paySucDialog == null) {
                                owner.paySucDialog = new PaySucTipDialog(owner.context);
                                // The listener is attached only when the dialog is created, and it
                                // captures the owner of that first message.
                                owner.paySucDialog.setListener(new PaySucTipView.PaySucTipListener() {
                                    @Override
                                    public void onFinished() {
                                        // Order matters here: polling is cancelled with
                                        // pendingOrder before it is cleared. Clearing it lets a
                                        // later success tip be queued again.
                                        owner.paySucDialog.dismiss();
                                        owner.showRetainDialog();
                                        PayFacade.getInstance().cancelQrcodePolling(owner.pendingOrder);
                                        owner.pendingOrder = "";
                                    }
                                });
                            }
                            owner.paySucDialog.showDialog();
                            break;

                        case MSG_DISMISS_ALL_DIALOG:
                            // Clearing pendingOrder means the next showPaySuccessTip call will
                            // queue its tip again.
                            owner.pendingOrder = "";
                            if (owner.productDialog != null) {
                                owner.productDialog.dismiss();
                            }
                            if (owner.popupDialog != null) {
                                owner.popupDialog.dismiss();
                            }
                            if (owner.couponDialog != null) {
                                owner.couponDialog.dismiss();
                            }
                            if (owner.tipDialog != null) {
                                owner.tipDialog.dismiss();
                            }
                            if (owner.paySucDialog != null) {
                                owner.paySucDialog.dismiss();
                            }
                            if (owner.retainDialog != null) {
                                owner.retainDialog.dismiss();
                            }

                            if(owner.limitDialog != null ) {
                                owner.limitDialog.dismiss();
                            }
                            break;

                        case MSG_SHOW_PRODUCT_TIP:
                            if (owner.productDialog == null) {
                                owner.productDialog = new VipBackViewDialog(owner.context);
                            }
                            owner.productDialog.showProduct((BaseProductItem) (msg.obj));
                            break;

                        case MSG_SHOW_PRODUCT_TEMP_TIP:
                            if (owner.tipDialog == null) {
                                owner.tipDialog = new VipBackViewTemplateDialog(owner.context);
                            }
                            owner.tipDialog.showProduct((BaseProductItem) (msg.obj));
                            break;

                        case MSG_SHOW_PRIZE_POPUP:
                            if (owner.couponDialog == null) {
                                owner.couponDialog = new VipBackRecommendDialog(owner.context, owner.callback);
                            }
                            owner.couponDialog.showDialog();
                            break;
                        case MSG_SHOW_PAY_RETAINE_NEW:
                            if (owner.retainDialog == null) {
                                owner.retainDialog = new VipPayErrorDialog(owner.context);
                            }
                            owner.retainDialog.showDialog();
                            break;
                        case MSG_SHOW_PAY_SUC_VIP_GIFT:
                            // Without a token, no gift activity opens and the message is simply
                            // dropped.
                            if (TextUtils.isEmpty(PayConfig.token))
                                break;

                            PayQrCodeStatusModel.OrderStateInfo orderInfo = (PayQrCodeStatusModel.OrderStateInfo) msg.obj;
                            // The price shown is keep_price when keepPay is true and pay_price
                            // otherwise, formatted by TextFormatter.
                            GiftUtils.startVipGiftActivity(owner.context,
                                    String.valueOf(PayConfig.payProductModel.getSource_id()), PayConfig.payProductModel.getSource_sign(),
                                    PayConfig.payProductModel.getSource_name(), orderInfo.order_no, "vip",
                                    orderInfo.end_readable, "", "",
                                    orderInfo.product_name, orderInfo.keepPay,
                                    TextFormatter.formatPrice(orderInfo.keepPay ? orderInfo.keep_price
                                            : orderInfo.pay_price));
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
