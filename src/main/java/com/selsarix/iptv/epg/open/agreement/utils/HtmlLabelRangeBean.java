/*
 * Holds one start and end pair, used as an entry of HtmlLabelBean.ranges.
 */
package com.selsarix.iptv.epg.open.agreement.utils;

public class HtmlLabelRangeBean {
    public int start;
    public int end;

    @Override
    public String toString() {
        return "HtmlLabelRangeBean{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
}
