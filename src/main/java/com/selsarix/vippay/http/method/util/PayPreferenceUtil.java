/*
 * Keeps per-tab display limits in Android SharedPreferences. isFirstTodayShow checks and records a
 * once-per-day flag in one call, stored as a millisecond timestamp per tab. Coupon toasts are
 * limited by calling shouldShowCouponToast before showing and recordCouponToast after; these keep
 * a "count-time-type" string per tab and coupon in a separate file.
 */
package com.selsarix.vippay.http.method.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PayPreferenceUtil {

    /**
     * Returns 0 when the key was never written, which isFirstTodayShow treats as never shown.
     */
    private static long getLongPref(String key) {
        // open shared preferences file
        SharedPreferences prefs = SkyContext.context.getSharedPreferences("movie_pay_cfg", Context.MODE_PRIVATE);

        // read the stored value
        return prefs.getLong(key, 0);
    }

    /**
     * The 24-hour window rejects far-apart times early; within it, the times share a day only if
     * their local day numbers match.
     */
    public static boolean isSameDay(long time1, long time2) {
        long timeInterval = time1 - time2;
        if (timeInterval < 24 * 60 * 60 * 1000 && timeInterval > -24 * 60 * 60
                * 1000) {
            if (toDayNumber(time1) == toDayNumber(time2)) {
                return true;
            }
        }

        return false;
    }

    private static long toDayNumber(long time) {

        // Adding the zone offset makes the division count local days: with an offset of 28,800,000
        // ms, time 57,600,000 gives 86,400,000 / 86,400,000 = day 1.
        long timeZone = TimeZone.getDefault().getOffset(time);

        return (time + timeZone) / (1000 * 60 * 60 * 24);
    }

    /**
     *判断是否应该弹出VIP优惠券Toast，在对应的tab上应该只可以弹出对应配置的次数
     */
    public static boolean shouldShowCouponToast(String tab, int targetTabCount, String couponId, String couponType) {
        boolean flag = true;

        SharedPreferences pref = SkyContext.getContext().getSharedPreferences(
                "VIP_COUPON_TOAST", Context.MODE_PRIVATE);

        // The key is tab concatenated with couponId; "0" means no record, so the toast is allowed.
        String recordCount = pref.getString(tab + couponId, "0");

        if (!recordCount.equals("0")) {

            String record[] = recordCount.split("-");

            int count = Integer.parseInt(record[0]);
            long time = Long.parseLong(record[1]);
            String type = record[2];

            // A total coupon caps the lifetime count against a total record: stored "3-t-total"
            // with targetTabCount 3 returns false. A record of the other kind is ignored and the
            // toast is allowed.
            if ("total".equals(couponType)) {
                if (couponType.equals(type)) {
                    if (!(count < targetTabCount)) {
                        flag = false;
                    }
                } else {
                    flag = true;
                }
            } else {
                // Non-total coupons are capped per day from the last shown time: stored "2-t-x"
                // with target 2 blocks on the same local day and allows on a later day.
                if (!"total".equals(type)) {
                    if (!isSameDay(time, System.currentTimeMillis())) {
                        flag = true;
                    } else {
                        if (!(count < targetTabCount)) {
                            flag = false;
                        }
                    }
                } else {
                    flag = true;
                }
            }

        }

        return flag;
    }

    /**
     * 优惠券toast展示后记录下在每个tab中次数
     */
    public static void recordCouponToast(final String tab, final String couponId, final String couponType) {
        SharedPreferences pref = SkyContext.getContext().getSharedPreferences(
                "VIP_COUPON_TOAST", Context.MODE_PRIVATE);

        String recordCount = pref.getString(tab + couponId, "0");

        SharedPreferences.Editor editor = pref.edit();
        if (!recordCount.equals("0")) {

            String record[] = recordCount.split("-");

            int count = Integer.parseInt(record[0]);

            // Each show increments the count and overwrites time and type with the current ones;
            // commit writes synchronously.
            int newCount = ++count;
            editor.putString(tab + couponId, newCount + "-" + System.currentTimeMillis() + "-" + couponType);
            editor.commit();
        } else {
            editor.putString(tab + couponId, "1-" + System.currentTimeMillis() + "-" + couponType);
            editor.commit();
        }
    }

    public static boolean isFirstTodayShow(String tab) {

        if (TextUtils.isEmpty(tab)) {
            tab = "m";
        }

        long lastTimeOfOpenMainMembershipPage = getLongPref(tab);
        if (lastTimeOfOpenMainMembershipPage > 0) {

            // Dates are compared as yyyyMMdd integers in the default zone; a new day stores the
            // current time so later calls that day return false.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd");
            String nowDate = dfs.format(new Date(System.currentTimeMillis()));
            Date sdt = new Date(lastTimeOfOpenMainMembershipPage);
            String recdDate = dfs.format(sdt);

            int nowIntDate = Integer.parseInt(nowDate);
            int recdIntDate = Integer.parseInt(recdDate);

            if (nowIntDate == recdIntDate) {
                return false;
            } else {
                saveCurrentTime(tab);
            }
        } else {
            saveCurrentTime(tab);
        }

        return true;
    }

    private static void saveCurrentTime(String tab) {
        // open shared preferences file
        SharedPreferences.Editor editor = SkyContext.context.getSharedPreferences(
                "movie_pay_cfg", Context.MODE_PRIVATE).edit();
        editor.putLong(tab, System.currentTimeMillis());
        editor.apply();
    }
}
