/*
 * Contract for a panel that shows a QR login from three strings.
 */
package com.selsarix.vippay.view.gift.login.presenter;

import com.selsarix.vippay.view.gift.base.view.ViewPanel;

public interface ThirdLoginPresenter extends ViewPanel{
    void show(String qrCodeBgUrl, String qrCodeUrl, String qrCode);
}
