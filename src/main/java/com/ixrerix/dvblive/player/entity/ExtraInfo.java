/*
 * Carries the playback details that go with one content item, such as the content id, access
 * token, play type, playbill times and province, as mutable string fields. Callers either use the
 * three-argument constructor for the core playback triple and fill the rest with setters, or start
 * empty and set everything. No field is checked or converted, so start and end times stay in
 * whatever text form the caller supplies.
 */
package com.ixrerix.dvblive.player.entity;

public class ExtraInfo {
    private String playbillId;
    private String startTime;
    private String endTime;
    private String contentId;
    private String accessToken;
    private String playType;
    private String accessUserId;
    private String provinceCode;
    private String provinceName;

    public ExtraInfo() {
    }

    /**
     * Sets only contentId, accessToken and playType; the other six fields stay null until their
     * setters are called.
     */
    public ExtraInfo(String contentId, String accessToken, String playType) {
        this.contentId = contentId;
        this.accessToken = accessToken;
        this.playType = playType;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getAccessUserId() {
        return this.accessUserId;
    }

    public String getContentId() {
        return this.contentId;
    }


    public String getEndTime() {
        return this.endTime;
    }

    public String getPlayType() {
        return this.playType;
    }


    public String getPlaybillId() {
        return this.playbillId;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getStartTime() {
        return this.startTime;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessUserId(String accessUserId) {
        this.accessUserId = accessUserId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }


    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }


    public void setPlaybillId(String playbillId) {
        this.playbillId = playbillId;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Lists seven of the nine fields, leaving out provinceCode and provinceName, so province
     * values never appear in this text even when they are set.
     */
    public String toString() {
        return "ExtraInfo{playbillId='" + this.playbillId + '\'' + ", startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", contentId='" + this.contentId + '\'' + ", accessToken='" + this.accessToken + '\'' + ", playType='" + this.playType + '\'' + ", accessUserId='" + this.accessUserId + '\'' + '}';
    }
}
