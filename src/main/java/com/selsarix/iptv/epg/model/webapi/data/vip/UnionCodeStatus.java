/*
 * Envelope pairing a string code and a message with one UnionCodeStatusData payload.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class UnionCodeStatus implements Serializable {

    public String code; //回调状态
    public String msg; //	错误信息
    public UnionCodeStatusData data;
}
