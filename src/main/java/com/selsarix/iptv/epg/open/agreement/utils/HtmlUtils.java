package com.selsarix.iptv.epg.open.agreement.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * Turns an agreement text in HTML into styled text for a TextView.
 */
public class HtmlUtils {

    @SuppressWarnings("deprecation")
    public static CharSequence parseHtml(Context context, String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html);
    }
}
