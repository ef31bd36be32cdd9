package com.selsarix.iptv.epg.open.coupon;

import android.text.TextUtils;

/**
 * The coupon currently offered on the live screen (shared with the cashier through
 * PaymentCallBackImpl). Touch position "5" is the live EPG menu.
 */
public class CouponHolder {

    private static final String TOUCH_POSITION_LIVE_MENU = "5";

    private static volatile CouponDialogData current;

    public static CouponDialogData getCurrent() {
        return current;
    }

    public static void setCurrent(CouponDialogData data) {
        current = data;
    }

    /** Keeps the coupon when it is to be shown in the live EPG menu; says whether it is. */
    public static boolean storeIfTouchable(CouponDialogData data) {
        if (data == null || TextUtils.isEmpty(data.touchPosition)) {
            return false;
        }
        for (String position : data.touchPosition.split(",")) {
            if (TOUCH_POSITION_LIVE_MENU.equals(position.trim())) {
                current = data;
                return true;
            }
        }
        return false;
    }

    public static boolean isCurrentReceived() {
        CouponDialogData data = current;
        return data != null && data.couponReceived;
    }
}
