/*
 * Whitespace-stripping and emptiness helpers over String.
 */
package com.selsarix.toolkit.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
 
    /**
     * 去除字符串中的空格、回车、换行符、制表符
     * 
     * @param str 原字符串
     * @return 处理后的字符串，str为null时返回空字符串
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \\s already covers tab, CR and LF; the \\s* branch also matches empty positions,
            // which are replaced with nothing, so " a b\tc\n" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            dest = dest.trim();
        }
        return dest;
    }

    public static boolean isEmpty(String key) {
        return TextUtils.isEmpty(key);
    }


}
