package com.selsarix.iptv.epg.pay.bean;

import java.io.Serializable;

/**
 * The envelope of the pay/order back end's answers: code 0 is success, data the payload.
 */
public class VipDataBean<T> implements Serializable {

    private int code = -1;
    private String msg = "";
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
