/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns an
 * empty string if formatting throws; a new formatter per call means no SimpleDateFormat instance
 * is shared between threads.
 */
package com.selsarix.iptv.epg.uitls;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    public static String formatDateTime(long date) {
        String time = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = format.format(new Date(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }
}
