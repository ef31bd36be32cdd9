/*
 * Serializable holder for one play entry's url, is_default flag and definition, converted by
 * playInfosConverter.
 */
package com.selsarix.iptv.epg.model.dao;

import java.io.Serializable;

public class SchedulePlayInfo implements Serializable {

    private static final long serialVersionUID = -4308202404363116581L;
    public String url;
    public int is_default;
    public String definition;

}
