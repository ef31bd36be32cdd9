package com.selsarix.iptv.plugin.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Programme times as the play config and the EPG carry them: yyyyMMddHHmmss.
 */
public class DateUtil {

    private static final String PATTERN = "yyyyMMddHHmmss";

    /**
     * @return the time in milliseconds
     * @throws NumberFormatException when the text is not a yyyyMMddHHmmss time
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new NumberFormatException("not a " + PATTERN + " time: " + time);
        }
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }
}
