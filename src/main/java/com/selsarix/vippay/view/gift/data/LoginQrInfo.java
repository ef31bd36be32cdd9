package com.selsarix.vippay.view.gift.data;

/**
 * What the account-binding login page shows: its background and where and how large the login
 * QR is drawn, with the content the QR encodes.
 */
public class LoginQrInfo {
    public String bgUrl;
    public int qrLeft;
    public int qrTop;
    public int qrSize;
    public String qrContent;

    public LoginQrInfo(String bgUrl, int qrLeft, int qrTop, int qrSize, String qrContent) {
        this.bgUrl = bgUrl;
        this.qrLeft = qrLeft;
        this.qrTop = qrTop;
        this.qrSize = qrSize;
        this.qrContent = qrContent;
    }

    @Override
    public String toString() {
        return "LoginQrInfo{bgUrl='" + bgUrl + "', qrLeft=" + qrLeft + ", qrTop=" + qrTop + ", qrSize=" + qrSize
                + ", qrContent='" + qrContent + "'}";
    }
}
