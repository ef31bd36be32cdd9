/*
 * Holds one row of the schedule_update table: a channel id paired with an updateFrom value, a
 * nullable lastUpdate and an update count. The five-argument constructor takes fields in column
 * order and is what the DAO's readEntity calls; the no-argument constructor leaves _id null so an
 * insert gets a generated key.
 */
package com.selsarix.iptv.epg.model.dao;

import java.io.Serializable;

public class ScheduleUpdateInfo implements Serializable {
    private static final long serialVersionUID = 8783700313965727704L;
    Long _id;
    String channelId;
    /**
     * Defaults of 0 keep both ints valid for their NOT NULL columns when the no-argument
     * constructor is used.
     */
    int updateFrom = 0;
    Long lastUpdate;
    int updateCounts = 0;

    public ScheduleUpdateInfo() {
    }

    /**
     * Parameter order matches columns 0 to 4 of schedule_update.
     */
    public ScheduleUpdateInfo(Long id, String channelId, int updateFrom, Long lastUpdate, int updateCounts) {
        this._id = id;
        this.channelId = channelId;
        this.updateFrom = updateFrom;
        this.lastUpdate = lastUpdate;
        this.updateCounts = updateCounts;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getUpdateCounts() {
        return updateCounts;
    }

    public void setUpdateCounts(int updateCounts) {
        this.updateCounts = updateCounts;
    }

    public int getUpdateFrom() {
        return updateFrom;
    }

    public void setUpdateFrom(int updateFrom) {
        this.updateFrom = updateFrom;
    }
}
