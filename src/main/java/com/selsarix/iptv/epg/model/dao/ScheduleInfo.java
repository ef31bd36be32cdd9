/*
 * Serializable schedule entry for one program on a channel. It holds the title, description,
 * times, images and play addresses, plus a record of when the entry was fetched and for which
 * range. ScheduleSyncTask builds instances with the no-argument constructor and setters, copying
 * fields from a WebProgramInfo and then adding the channel ID, fetch time and request range. The
 * all-argument constructor takes every field in declaration order.
 */
package com.selsarix.iptv.epg.model.dao;

import java.io.Serializable;
import java.util.List;

public class ScheduleInfo implements Serializable {


    private static final long serialVersionUID = -2329525456203699766L;
    /**
     * Null unless set explicitly; ScheduleSyncTask never sets it.
     */
    Long _id;

    String thirdScheduleTitle;

    String thirdScheduleId;

    String thirdChannelId;

    /**
     * ScheduleSyncTask fills this from the request's channel ID rather than from the web data, so
     * it can differ from thirdChannelId.
     */
    String channelId;

    String scheduleDesc;

    String scheduleDescHead;

    String firstLanguage;

    int duration;

    /**
     * Kept as the string received from the web data; no parsing happens here.
     */
    String startTime;

    String endTime;

    /**
     * ScheduleSyncTask always sets this to null, so readers must handle a missing list.
     */
    List<ScheduleImage> images;    //图片信息

    /**
     * Starts as an empty string rather than null when built with the no-argument constructor.
     */
    String urlType = "";

    /**
     * When built by ScheduleSyncTask this is never null; an empty list means the web data had no
     * play entries.
     */
    List<SchedulePlayInfo> playInfos;

    /**
     * Milliseconds from System.currentTimeMillis at the moment ScheduleSyncTask built the entry.
     * Every entry from one fetch shares the same value, and 0 means it was never set.
     */
    long createAt = 0;

    /**
     * These two defaults apply only to objects built without a fetch; ScheduleSyncTask overwrites
     * both with the request's begin and end conditions.
     */
    String syncBeginTimeCondition = "19700101000000";

    String syncEndTimeCondition = "19700101235959";

    /**
     * Leaves the field defaults in place, including the empty urlType and the default sync
     * conditions.
     */
    public ScheduleInfo() {
        super();
    }

    /**
     * Argument order follows field declaration order. Lists are stored as passed, so later changes
     * the caller makes to them show through.
     */
    public ScheduleInfo(Long _id, String thirdScheduleTitle,
                        String thirdScheduleId, String thirdChannelId,
                        String channelId, String scheduleDesc,
                        String scheduleDescHead, String firstLanguage,
                        int duration, String startTime, String endTime,
                        List<ScheduleImage> images, String urlType,
                        List<SchedulePlayInfo> playInfos, long createAt,
                        String syncBeginTimeCondition, String syncEndTimeCondition) {
        this._id = _id;
        this.thirdScheduleTitle = thirdScheduleTitle;
        this.thirdScheduleId = thirdScheduleId;
        this.thirdChannelId = thirdChannelId;
        this.channelId = channelId;
        this.scheduleDesc = scheduleDesc;
        this.scheduleDescHead = scheduleDescHead;
        this.firstLanguage = firstLanguage;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.images = images;
        this.urlType = urlType;
        this.playInfos = playInfos;
        this.createAt = createAt;
        this.syncBeginTimeCondition = syncBeginTimeCondition;
        this.syncEndTimeCondition = syncEndTimeCondition;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getThirdScheduleTitle() {
        return this.thirdScheduleTitle;
    }

    public void setThirdScheduleTitle(String thirdScheduleTitle) {
        this.thirdScheduleTitle = thirdScheduleTitle;
    }

    public String getThirdScheduleId() {
        return this.thirdScheduleId;
    }

    public void setThirdScheduleId(String thirdScheduleId) {
        this.thirdScheduleId = thirdScheduleId;
    }

    public String getThirdChannelId() {
        return this.thirdChannelId;
    }

    public void setThirdChannelId(String thirdChannelId) {
        this.thirdChannelId = thirdChannelId;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getScheduleDesc() {
        return this.scheduleDesc;
    }

    public void setScheduleDesc(String scheduleDesc) {
        this.scheduleDesc = scheduleDesc;
    }

    public String getScheduleDescHead() {
        return this.scheduleDescHead;
    }

    public void setScheduleDescHead(String scheduleDescHead) {
        this.scheduleDescHead = scheduleDescHead;
    }

    public String getFirstLanguage() {
        return this.firstLanguage;
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<ScheduleImage> getImages() {
        return images;
    }

    public void setImages(List<ScheduleImage> images) {
        this.images = images;
    }

    public List<SchedulePlayInfo> getPlayInfos() {
        return playInfos;
    }

    public void setPlayInfos(List<SchedulePlayInfo> playInfos) {
        this.playInfos = playInfos;
    }

    public String getUrlType() {
        return this.urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public long getCreateAt() {
        return this.createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getSyncBeginTimeCondition() {
        return this.syncBeginTimeCondition;
    }

    public void setSyncBeginTimeCondition(String syncBeginTimeCondition) {
        this.syncBeginTimeCondition = syncBeginTimeCondition;
    }

    public String getSyncEndTimeCondition() {
        return this.syncEndTimeCondition;
    }

    public void setSyncEndTimeCondition(String syncEndTimeCondition) {
        this.syncEndTimeCondition = syncEndTimeCondition;
    }
}
