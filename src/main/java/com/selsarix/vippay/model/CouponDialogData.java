/*
 * Serializable coupon record paired with the settings of the popup that shows it. The coupon part
 * holds id, begin and end times, price, texts, a received flag and Attribute rows; the popup part
 * holds limit rules, background URLs, font color and position.
 */
package com.selsarix.vippay.model;

import java.io.Serializable;
import java.util.List;

public class CouponDialogData implements Serializable {

    //优惠券信息
    public int couponId;
    public String couponName;
    public long couponBeginTime;
    public long couponEndTime;
    public List<Attribute> couponAttribute;
    public int couponQuota;
    public int couponEffective;
    public String couponPreferentialType;
    public int couponPrice;
    public String couponTitle;
    public String couponNote;
    public boolean couponReceived;

    //弹窗信息
    public String popupLimitType;
    public int popupLimitNumber;
    public String popupBackgroundUrl;
    public String cashBackgroundUrl;
    public String fontColor;
    public String touchPosition;
    public long endTime;



    /**
     * One attribute row of a coupon, with its own couponId field next to source, category,
     * business line and resource id.
     */
    public static class Attribute implements Serializable {
        public int couponAttributeId;
        public int couponId;
        public String source;
        public String category;
        public String businessLine;
        public String resourceId;
        public String extendParam;
        public long createTime;
    }

}
