package com.selsarix.base.utils.blankj_utils;

import android.os.SystemClock;

import com.selsarix.base.utils.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing, and start-up timing logs: recordTime starts a step, logTime and
 * markTime log the milliseconds since the last recordTime.
 */
public class DateUtil {
    private static final String TAG = "DateUtil";
    private static long recordedAt = SystemClock.elapsedRealtime();

    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String formatTime(long millis, String pattern) {
        return getDateFormat(pattern).format(new Date(millis));
    }

    /** The time the text stands for in the pattern, or -1 when it doesn't parse. */
    public static long toMillis(String time, String pattern) {
        return toMillis(time, getDateFormat(pattern));
    }

    /** (time1 - time2) in units of `unit` milliseconds, e.g. 86400000 for days. */
    public static long getTimeSpan(String time1, String time2, DateFormat format, int unit) {
        return (toMillis(time1, format) - toMillis(time2, format)) / unit;
    }

    private static long toMillis(String time, DateFormat format) {
        if (time == null) {
            return -1;
        }
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static void recordTime(String step) {
        recordedAt = SystemClock.elapsedRealtime();
        Logger.info(TAG, step + " start");
    }

    public static void logTime(String step) {
        Logger.info(TAG, step + " +" + (SystemClock.elapsedRealtime() - recordedAt) + "ms");
    }

    public static void markTime(String step) {
        logTime(step);
    }
}
