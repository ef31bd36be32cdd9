package app.http2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number and name helpers for playlist lines: the parse methods take the first number in the text,
 * so "BANDWIDTH=800000,RESOLUTION=..." gives 800000 and "9.5,title" gives 9.5.
 */
public class UrlUtils {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /** 0 when the text holds no number. */
    public static double parseDouble(String text) {
        String number = firstNumber(text);
        return number == null ? 0 : Double.parseDouble(number);
    }

    /** 0 when the text holds no number. */
    public static int parseInt(String text) {
        return (int) parseDouble(text);
    }

    /** Throws NumberFormatException when the text holds no whole number. */
    public static long parseLong(String text) {
        String number = firstNumber(text);
        if (number == null || number.contains(".")) {
            throw new NumberFormatException("not a whole number: " + text);
        }
        return Long.parseLong(number);
    }

    /** The last path segment of the url, without query or fragment ("" when it has none). */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        int scheme = path.indexOf("://");
        if (scheme >= 0 && path.indexOf('/', scheme + 3) < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String firstNumber(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }
}
