/*
 * Describes one styled label within text: its tag, start and end indexes, size, color, optional
 * bold style and any extra character ranges it covers.
 */
package com.selsarix.iptv.epg.open.agreement.utils;

import android.support.annotation.ColorInt;

import java.util.List;

public class HtmlLabelBean {
    public String tag;
    public int startIndex;
    public int endIndex;

    public String style;

    public int size;
    public @ColorInt int color;

    public List<HtmlLabelRangeBean> ranges;

    /**
     * Matches the style case-insensitively, so "Bold" also counts; a null style gives false.
     */
    public boolean isBold(){
        return "bold".equalsIgnoreCase(style);
    }

    @Override
    public String toString() {
        return "HtmlLabelBean{" +
                "tag='" + tag + '\'' +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", size=" + size +
                ", color=" + color +
                ", ranges=" + ranges +
                '}';
    }
}
