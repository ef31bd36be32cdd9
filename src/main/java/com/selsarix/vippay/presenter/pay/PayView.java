/*
 * Display side of the payment flow, implemented by PayViewPresenter. ProductPresenterImpl calls it
 * to show tips, scan and coupon popups, and payment-success screens, and to close every dialog.
 */
package com.selsarix.vippay.presenter.pay;

import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.base.BaseProductItem;

public interface PayView {

    void showPaySuccessTip(String qrCodeId);

    void dismissAll();

    void showProductTip(BaseProductItem product);

    void showPopup(String qrcodeUrl, String tipUrl);

    void showTipForProduct(BaseProductItem product);

    void showPrizeDialog();

    void showPaySuccess(PayQrCodeStatusModel.OrderStateInfo orderStateInfo);

    boolean showLimitedPopup(String url, String text);

}
