package com.selsarix.vippay.model;

import java.io.Serializable;

/**
 * A pay QR made for a product (getFullQrcode reply): the product, its id, which the status poll asks about,
 * and the URL that the QR encodes.
 */
public class PayQrcodeModel implements Serializable {

    public String product_id;
    private String qrcode_id;
    private String url;

    public String getQrcode_id() {
        return qrcode_id;
    }

    public void setQrcode_id(String qrcode_id) {
        this.qrcode_id = qrcode_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
