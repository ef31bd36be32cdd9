/*
 * Turns numbers into display strings: prices in cents become yuan with trailing zeros dropped, and
 * durations in seconds become clock-style text with two-digit fields.
 */
package com.selsarix.vippay.view.util;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

public class TextFormatter {

    /** 价格格式化*/
    public static String formatPrice(long price){
        DecimalFormat format = new DecimalFormat("0.00");
        // 1200 formats as "12.00" and becomes "12" by integer division; 1230 formats as "12.30"
        // and becomes "12.3" from the float; 1234 stays "12.34".
        float fprice = price/100.0f;  //元单位
        String result = format.format(fprice);
        if(result.endsWith(".00")){
            result = String.valueOf(price / 100);
        } else if(result.endsWith("0")){
            result = String.valueOf(fprice);
        }
        return result;
    }

    /**格式化时长  单位秒*/
    public static String formatDuration(long duration) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        final int secondCount =60; //秒数
        final int minuteSecond = 3600; //一小时等于多少秒
        // hourSecond works out to 60 and divides seconds into whole minutes.
        final int hourSecond = minuteSecond/secondCount;  //一小时等于多少分钟
        long seconds = duration % secondCount;
        long minutes = (duration / hourSecond) % secondCount;
        // 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, printed "01:02:05"; hours are not
        // capped.
        long hours = duration / minuteSecond;
        mFormatBuilder.setLength(0);
        String formatStr = "%02d:%02d:%02d";
        return  mFormatter.format(formatStr, hours,minutes, seconds).toString();
    }


    /**格式化时长  单位秒 如果小于1小时  只显示分钟、秒*/
    public static String formatShortDuration(long duration) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        final int secondCount =60; //秒数
        final int minuteSecond = 3600; //一小时等于多少秒
        final int hourSecond = minuteSecond/secondCount;  //一小时等于多少分钟
        long seconds = duration % secondCount;
        long minutes = (duration / hourSecond) % secondCount;
        long hours = duration / minuteSecond;
        mFormatBuilder.setLength(0);
        String formatStr = "%02d:%02d:%02d";
        // Below one hour only minutes and seconds print, so 125 gives "02:05".
        if (hours > 0) {
            return  mFormatter.format(formatStr, hours,minutes, seconds).toString();
        }

        formatStr = "%02d:%02d";
        return mFormatter.format(formatStr, minutes, seconds).toString();
    }
}
