/*
 * Serializable status reply for a QR code keyed by ytid: a string status, the ytid and the
 * YkExtData block defined in PayYKQrcodeModel, all private behind plain getters and setters.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayYKQrcodeStatuModel implements Serializable {

    private String status;
    private String ytid;
    private PayYKQrcodeModel.YkExtData extData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYtid() {
        return ytid;
    }

    public void setYtid(String ytid) {
        this.ytid = ytid;
    }

    public PayYKQrcodeModel.YkExtData getExtData() {
        return extData;
    }

    public void setExtData(PayYKQrcodeModel.YkExtData extData) {
        this.extData = extData;
    }
}
