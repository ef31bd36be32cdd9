/*
 * Mutable record of one request's outcome, shared by the fetcher, the HTTP helper and the JSON
 * parser. It holds the body and status code, an error description and exception, a custom error
 * code, the URL, and flags for checksum and JSON parse errors. The two disconnect flags have
 * synchronized accessors because the fetcher's cancel path sets them from the caller's thread
 * while a request may be running on another.
 */
package com.ixrerix.dvblive.base.net;

public class NetResponse {

  private String body;              // 请求的返回内容
  private String desc;              // 若请求错误，此值对请求错误的描述
  private Exception exception;      // 请求若有异常，捕获到的异常
  private int statusCode;           // 请求的响应码
  private boolean checkSumError;    // 响应包校验是否出错
  private String errorCode;         // 响应错误码（自定义，非响应码）
  private String url;               // 请求的链接

  /**
   * Set to true by the fetcher's cancel path. When the fetcher has no async task, it reads this
   * flag to decide whether the call was canceled.
   */
  private boolean positiveDisconnect; // 是否已经执行主动断开
  // 当前是否可以执行断开
  private boolean canDisconnect = true;

  public String getBody() {
    return body;
  }

  public String getDesc() {
    return desc;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public Exception getException() {
    return exception;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Synchronized, like its setter, so a change made on one thread is seen by another.
   */
  public synchronized boolean isCanDisconnect() {
    return canDisconnect;
  }

  public boolean isCheckSumError() {
    return checkSumError;
  }

  /**
   * Set by JsonParser when a read fails outside its JsonProcessingException branch; isJsonError
   * checks this flag alongside the exception type.
   */
  private boolean jsonParseError;

  public boolean isJsonParseError() {
    return jsonParseError;
  }

  public synchronized boolean isPositiveDisconnect() {
    return positiveDisconnect;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public synchronized void setCanDisconnect(boolean canDisconnect) {
    this.canDisconnect = canDisconnect;
  }

  public void setCheckSumError(boolean checkSumError) {
    this.checkSumError = checkSumError;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  public void setJsonParseError(boolean jsonParseError) {
    this.jsonParseError = jsonParseError;
  }

  public synchronized void setPositiveDisconnect(boolean positiveDisconnect) {
    this.positiveDisconnect = positiveDisconnect;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    // Prints the whole body and the exception, but not the jsonParseError flag.
    final StringBuilder sb = new StringBuilder("NetResponse{");
    sb.append("body='").append(body).append('\'');
    sb.append(", desc='").append(desc).append('\'');
    sb.append(", exception=").append(exception);
    sb.append(", statusCode=").append(statusCode);
    sb.append(", checkSumError=").append(checkSumError);
    sb.append(", errorCode='").append(errorCode).append('\'');
    sb.append(", url='").append(url).append('\'');
    sb.append(", positiveDisconnect=").append(positiveDisconnect);
    sb.append(", canDisconnect=").append(canDisconnect);
    sb.append('}');
    return sb.toString();
  }
}
