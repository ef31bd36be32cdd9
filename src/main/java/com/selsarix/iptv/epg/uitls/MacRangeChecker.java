package com.selsarix.iptv.epg.uitls;

import android.text.TextUtils;

/**
 * Splits devices into buckets by the last hex digit of their MAC address (an A/B split).
 */
public class MacRangeChecker {

    /** true when the MAC's last hex digit is one of the given digits (case ignored) */
    public static boolean matches(String mac, String[] lastDigits) {
        if (TextUtils.isEmpty(mac) || lastDigits == null) {
            return false;
        }
        String last = mac.trim().substring(mac.trim().length() - 1);
        for (String digit : lastDigits) {
            if (last.equalsIgnoreCase(digit)) {
                return true;
            }
        }
        return false;
    }
}
