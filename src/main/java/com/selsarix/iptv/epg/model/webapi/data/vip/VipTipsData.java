/*
 * Payload of WebVipTips: a url, a union pay code and background info held as a plain string.
 * toString prints all three in quotes.
 */
package com.selsarix.iptv.epg.model.webapi.data.vip;

import java.io.Serializable;

public class VipTipsData implements Serializable {

    private static final long serialVersionUID = 7533591347117278758L;
    public String url; // url地址
    public String unionCode; // 联合支付码
    public String bgInfo; //背景类型信息

    @Override
    public String toString() {
        return "VipTipsData{" +
                "url='" + url + '\'' +
                ", unionCode='" + unionCode + '\'' +
                ", bgInfo='" + bgInfo + '\'' +
                '}';
    }
}
