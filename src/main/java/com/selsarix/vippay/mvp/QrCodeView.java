/*
 * Contract for a view showing a product's QR code, taking a Refreshable listener, toggling
 * visibility and returning current price.
 */
package com.selsarix.vippay.mvp;

import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.presenter.Refreshable;

/**
 * @Description 二维码类
 */
public interface QrCodeView {
    void showQrCode(BaseProductItem m, String qrCode);

    void setVipQrListener(Refreshable listener);

    void setVisibility(int b);

    int getCrtPrice();
}
