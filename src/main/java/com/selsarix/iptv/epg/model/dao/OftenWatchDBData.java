/*
 * Serializable row of the often_watch table, mapped by OftenWatchDBDataDao: a channel ID with
 * begin and end times.
 */
package com.selsarix.iptv.epg.model.dao;

import java.io.Serializable;

public class OftenWatchDBData implements Serializable {

    private static final long serialVersionUID = 8629783041125022213L;
    /**
     * Null until the row is inserted; the DAO then writes the generated row ID back here.
     */
    Long _id;

    /**
     * Stored in a column with a unique index, so the table holds one row per channel.
     */
    public String ccChannelId = "";

    public long beginTimeMs = 0;

    public long endTimeMs = 0;

    public OftenWatchDBData() {
        super();
    }

    /**
     * Argument order matches the column order the DAO reads from a cursor.
     */
    public OftenWatchDBData(Long _id, String ccChannelId, long beginTimeMs, long endTimeMs) {
        this._id = _id;
        this.ccChannelId = ccChannelId;
        this.beginTimeMs = beginTimeMs;
        this.endTimeMs = endTimeMs;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCcChannelId() {
        return this.ccChannelId;
    }

    public void setCcChannelId(String ccChannelId) {
        this.ccChannelId = ccChannelId;
    }

    public long getBeginTimeMs() {
        return this.beginTimeMs;
    }

    public void setBeginTimeMs(long beginTimeMs) {
        this.beginTimeMs = beginTimeMs;
    }

    public long getEndTimeMs() {
        return this.endTimeMs;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }
}
