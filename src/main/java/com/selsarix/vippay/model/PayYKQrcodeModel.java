/*
 * Serializable QR code payload: a hasBuy flag, ytid, code text, URL and a YkExtData block of
 * masked account details; PayYKQrcodeStatuModel reuses the YkExtData type.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;

public class PayYKQrcodeModel implements Serializable {

    public boolean hasBuy;
    public String ytid;
    //扫码地址
    public String qrCode;
    public String url;
    public YkExtData extData;

    /**
     * Holds a login-type flag and the masked email, mobile and nick name strings exactly as set.
     */
    public static class YkExtData implements Serializable{

        public boolean hasLoginType;
        public String hiddenEmail; // 屏蔽邮箱
        public String hiddenMobile; //屏蔽电话
        public String hiddenNickName; // 屏蔽用户名


        @Override
        public String toString() {
            return "YkExtData{" +
                    "hasLoginType=" + hasLoginType +
                    ", hiddenEmail='" + hiddenEmail + '\'' +
                    ", hiddenMobile='" + hiddenMobile + '\'' +
                    ", hiddenNickName='" + hiddenNickName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Embeds extData through its own toString, or prints null when it is absent.
        return "PayYKQrcodeModel{" +
                "hasBuy=" + hasBuy +
                ", ytid='" + ytid + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", url='" + url + '\'' +
                ", extData=" + extData +
                '}';
    }


}
