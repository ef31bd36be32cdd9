package com.selsarix.iptv.plugin_yinhesdk.time;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Play-config times (local yyyyMMddHHmmss) as the UTC times the player SDK takes.
 */
public class TimeFormatter {

    /**
     * @return the time as yyyyMMdd'T'HHmmss'Z' in UTC; "" for no time (live) or an unparsable one
     */
    public static String toUtcString(String localTime) {
        if (TextUtils.isEmpty(localTime)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(localTime);
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.CHINA);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
