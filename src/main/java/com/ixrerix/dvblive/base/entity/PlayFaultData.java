/*
 * Holds data for a playback fault report: channel, device, request, response and reporting
 * details, all filled through setters. It extends Exception so it can be thrown or passed where an
 * exception is expected. It overrides getMessage to return its own message field, so the Throwable
 * message from the implicit no-argument constructor stays unused. setBody caps the stored response
 * body at a fixed length.
 */
package com.ixrerix.dvblive.base.entity;

/**
 * 播放问题数据，用于播放相关问题的上报内容信息提供
 */
public class PlayFaultData extends Exception {

  private String channelName; // 频道名字
  private String chnCode;
  private String contentId;
  private String hostIp;

  private String deviceModel;

  /**
   * Shadows the Throwable message; only setMessage fills it, and getMessage returns it.
   */
  private String message;
  private int type;                     // 错误类型
  private String body;                  // 请求的返回内容（截取最多为前10k）
  private String stackInfo;             // 堆栈日志（文本形式）
  private String url;                   // 发生异常时的请求链接
  private String pingbackType;          // 上报pingback方式
  private int statusCode;               // 响应码
  /**
   * Kept as a string, so no format or time unit is enforced here.
   */
  private String timestamp;             // 时间戳
  private String errorCode;             // 响应错误码

  private String partnerCode;           // 渠道标识
  private String version;

  private String mac;                   // 设备mac地址

  // 设备单一标识值
  private String uuid;

  public String getBody() {
    return body;
  }

  public String getChannelName() {
    return channelName;
  }

  public String getChnCode() {
    return chnCode;
  }

  public String getContentId() {
    return contentId;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getHostIp() {
    return hostIp;
  }

  public String getMac() {
    return mac;
  }

  /**
   * Returns null until setMessage is called. Throwable.toString reads the message through
   * getLocalizedMessage, which calls this method, so it also shows this value.
   */
  @Override
  public String getMessage() {
    return message;
  }

  public String getPartnerCode() {
    return partnerCode;
  }

  public String getPingbackType() {
    return pingbackType;
  }

  public String getStackInfo() {
    return stackInfo;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public int getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public String getUuid() {
    return uuid;
  }

  public String getVersion() {
    return version;
  }

  public void setBody(String body) {
    // Truncates to the first 10 * 1024 = 10240 characters (UTF-16 chars, not bytes). For example,
    // a 15000-char body keeps chars 0 to 10239, while null or shorter bodies are stored as given.
    if (body != null && body.length() > 10 * 1024) {
      body = body.substring(0, 10 * 1024);
    }
    this.body = body;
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
