/*
 * Serializable holder for one schedule image's size, style and URL strings; toString prints all
 * three, quoted, for logging.
 */
package com.selsarix.iptv.epg.model.dao;

import java.io.Serializable;

/**
 * 图片`info`
 */
public class ScheduleImage implements Serializable {


    /**
     * size : 图片尺寸
     * style : 图片格式
     * url : 图片URL
     */

    private static final long serialVersionUID = -7277885269308647159L;

    /**
     * All three fields stay null until assigned.
     */
    public String size;
    public String style;
    public String url;

    @Override
    public String toString() {
        return "ScheduleImage{" +
                "size='" + size + '\'' +
                ", style='" + style + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
