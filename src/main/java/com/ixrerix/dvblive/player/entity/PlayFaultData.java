/*
 * Gathers the details of one playback failure, such as the request URL, response body, status
 * code, error code, device and channel identifiers, into one object that is also a checked
 * Exception, so it can be thrown or passed on like one. Every field starts empty (null, or 0 for
 * the two ints) and is filled through setters, with no constructor taking values. The only setter
 * that changes its input is setBody, which caps the stored body length.
 */
package com.ixrerix.dvblive.player.entity;

public class PlayFaultData extends Exception {
    private String body;
    private String channelName;
    private String chnCode;
    private String contentId;
    private String deviceModel;
    private String errorCode;
    private String hostIp;
    private String mac;
    /**
     * Kept in this class rather than passed to the Exception constructor, so the Throwable's own
     * message stays unset.
     */
    private String message;
    private String partnerCode;
    private String pingbackType;
    private String stackInfo;
    private int statusCode;
    private String timestamp;
    private int type;
    private String url;
    private String uuid;
    private String version;

    public String getBody() {
        return this.body;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getChnCode() {
        return this.chnCode;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getHostIp() {
        return this.hostIp;
    }

    public String getMac() {
        return this.mac;
    }

    /**
     * Overrides Throwable.getMessage, so code that reads the exception's message gets this field:
     * null until setMessage is called.
     */
    public String getMessage() {
        return this.message;
    }

    public String getPartnerCode() {
        return this.partnerCode;
    }

    public String getPingbackType() {
        return this.pingbackType;
    }

    public String getStackInfo() {
        return this.stackInfo;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Stores at most the first 10240 characters; for example a 15000-character body is cut to
     * characters 0 through 10239, a 10240-character body is kept whole, and null is stored as
     * null.
     */
    public void setBody(String body) {
        if (body == null || body.length() <= 10240) {
            this.body = body;
        } else {
            this.body = body.substring(0, 10240);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChnCode(String chnCode) {
        this.chnCode = chnCode;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPingbackType(String pingbackType) {
        this.pingbackType = pingbackType;
    }

    public void setStackInfo(String stackInfo) {
        this.stackInfo = stackInfo;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
