package com.selsarix.vippay.view.gift.qrcode;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;
import com.selsarix.vippay.view.gift.base.view.Releasable;

/**
 * Description: 二维码相关的数据交互
 */
public interface QrCodeSource extends Releasable {
    /**
     *  获取二维码状态
     */
    void fetchQrCodeStatus(String qrCodeId, ResultCallback<PayYKQrcodeStatuModel> callback);
    /**
     * Description: 取消二维码
     */
    void cancelQrCode(String qrCodeId);
    /**
     * Description: 获取二维码
     */
    void fetchQrCode(String sourceId, ResultCallback<String> callback);
}
