package com.selsarix.iptv.epg.open.coupon;

/**
 * The coupon offered on the live screen: the cashier's coupon data plus couponParams, a JSON
 * object of display settings (e.g. "touchLiveImg", the icon of the menu's coupon category).
 */
public class CouponDialogData extends com.selsarix.vippay.model.CouponDialogData {

    public String couponParams;
}
