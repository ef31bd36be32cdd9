/*
 * Holds the values that describe one purchase for the gift page. Its fields mirror the extras that
 * GiftUtils puts on its gift intents. toString leaves out isGiftValid and extraInfo, so log lines
 * built from it never show those two fields.
 */
package com.selsarix.vippay.view.gift.data;

/**
 * Description: 赠送页面数据
 */
public class SkyGiftActivityData {
    public boolean isGiftValid;
    public String sourceId;
    public String sourceSign;
    public String sourceName;
    public String movieName;
    public String buyOrderNo;
    public String vipValidTime;
    public String singleValidTime;
    /**
     * 购买类型
     */
    public String buyType;
    public String productName;
    public String extraInfo;

    @Override
    public String toString() {
        return "SkyGiftActivityData{" +
                "sourceId='" + sourceId + '\'' +
                ", sourceSign='" + sourceSign + '\'' +
                ", sourceName='" + sourceName + '\'' +
                ", movieName='" + movieName + '\'' +
                ", buyOrderNo='" + buyOrderNo + '\'' +
                ", vipVaildTime='" + vipValidTime + '\'' +
                ", singleVaildTime='" + singleValidTime + '\'' +
                ", buyType='" + buyType + '\'' +
                ", product_name='" + productName + '\'' +
                '}';
    }
}
