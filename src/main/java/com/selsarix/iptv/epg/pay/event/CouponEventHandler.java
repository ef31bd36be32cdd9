/*
 * Reports coupon shows and clicks to StatUtils with the coupon id, passing "0" for the pay page
 * dialog keys and "2" for the vip coupon keys.
 */
package com.selsarix.iptv.epg.pay.event;

import android.text.TextUtils;

import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.vippay.callback.VIPEvent;

import java.util.Map;

public class CouponEventHandler extends EventHandler {

    @Override
    public void handle(VIPEvent.VipEventKey key, Map<String, Object> map) {

        String couponid = (String) map.get(VIPEvent.couponIdKey);

        // Events without a coupon id report nothing, whatever the key.
        if (TextUtils.isEmpty(couponid)) {
            return;
        }

        if (key == VIPEvent.VipEventKey.PayPageCouponDialogShow) {
            StatUtils.reportCouponShow(couponid, "0");

        } else if (key == VIPEvent.VipEventKey.PayPageCouponDialogClick) {
            StatUtils.reportCouponClick(couponid, "0");
        } else if (key == VIPEvent.VipEventKey.vipCouponShow) {
            StatUtils.reportCouponShow(couponid, "2");
        } else if (key == VIPEvent.VipEventKey.vipCouponClick) {
            StatUtils.reportCouponClick(couponid, "2");
        }
    }

}
