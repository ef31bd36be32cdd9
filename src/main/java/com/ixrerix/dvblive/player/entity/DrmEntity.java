/*
 * Holds the values that one DRM request carries, as nine plain string fields with a getter and
 * setter each. Nothing here validates, formats or combines them, so callers fill and read every
 * field themselves. A new instance has every field null until its setter runs.
 */
package com.ixrerix.dvblive.player.entity;

public class DrmEntity {
    private String appChannel;
    private String mac;
    private String partnerCode;
    /**
     * Stored exactly as passed in; this class never computes it from the other fields and never
     * checks it against them.
     */
    private String sign;
    private String sn;
    /**
     * Kept as a String, not a number, so any parsing or time unit is up to the code that sets and
     * reads it.
     */
    private String timestamps;
    private String token;
    private String userId;

    public String getAppChannel() {
        return this.appChannel;
    }

    public String getMac() {
        return this.mac;
    }

    public String getPartnerCode() {
        return this.partnerCode;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSn() {
        return this.sn;
    }

    public String getTimestamps() {
        return this.timestamps;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
