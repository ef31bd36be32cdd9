/*
 * Holds the gift-right state that DefaultGiftDataSource fills step by step. The booleans start
 * false and the strings start null, so a request that fails leaves exactly those defaults.
 * qrContent comes from the first branch or from the phone text request, and invalidDate and
 * takeValidDate come from different responses.
 */
package com.selsarix.vippay.view.gift.data;

public class SkyGiftRightAboutData {
    public String sourceSign;
    //是否能自动领取
    public boolean autoGet;
    public boolean hasBindAccount;
    public boolean hasGetRight;
    public String qrContent;
    public String loginFullBgUrl;
    public String qrCode;
    public String phoneNum;
    public String invalidDate;
    public String takeValidDate;
    // 秒领描述
    public String getDesc;
    public Object btnClickData;
    public String qrTitle;

    @Override
    public String toString() {
        return "SkyGiftRightAboutData{" +
                "sourceSign='" + sourceSign + '\'' +
                ", autoGet=" + autoGet +
                ", hasBindAccount=" + hasBindAccount +
                ", hasGetRight=" + hasGetRight +
                ", qrContent='" + qrContent + '\'' +
                ", loginFullBgUrl='" + loginFullBgUrl + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", invaildDate='" + invalidDate + '\'' +
                ", takeVaildDate='" + takeValidDate + '\'' +
                ", getDesc='" + getDesc + '\'' +
                ", btnClickData='" + btnClickData + '\'' +
                ", qrTitle='" + qrTitle + '\'' +
                '}';
    }
}
