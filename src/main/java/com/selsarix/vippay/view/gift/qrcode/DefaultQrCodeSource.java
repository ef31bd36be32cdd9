/*
 * Handles QR code requests by forwarding each one to PayFacade with PayConfig.appId. The status
 * query also passes a fixed 1200 as its last argument. cancelQrCode stops polling for the given
 * id, while cancel does nothing. fetchQrCode passes appId before the id.
 */
package com.selsarix.vippay.view.gift.qrcode;

import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;

public class DefaultQrCodeSource implements QrCodeSource {
    @Override
    public void fetchQrCodeStatus(String qrcodeStateToken, ResultCallback<PayYKQrcodeStatuModel> callback) {
        PayFacade.getInstance().queryYkQrcodeStatus(callback, qrcodeStateToken, PayConfig.appId, 1200);
    }

    @Override
    public void cancelQrCode(String qrCodeId) {
        PayFacade.getInstance().cancelYkPolling(qrCodeId);
    }

    @Override
    public void fetchQrCode(String qrCodeId, ResultCallback<String> callback) {
        PayFacade.getInstance().fetchTmpQrcode(callback, PayConfig.appId, qrCodeId);
    }

    @Override
    public void cancel() {
    }
}
