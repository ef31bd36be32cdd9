/*
 * Describes one HTTP request and is built through the nested Builder. It holds the URL, GET or
 * POST method, headers, POST body, and whether to check the response code. It also holds version
 * info, a content id, whether to parse the body into an object, and whether to trust all
 * certificates. build copies the builder's values through the private constructor, and newBuilder
 * starts a builder from an existing config.
 */
package com.ixrerix.dvblive.base.net;

import java.util.HashMap;

public final class RequestConfig {

  // HTTP协议中GET标识
  public static final String HTTP_GET = "GET";
  // HTTP协议中POST标识
  public static final String HTTP_POST = "POST";

  // 请求链接
  private final String url;
  // 请求方式
  private final String method;
  // 头部键值对参数
  private final HashMap<String, String> headers;
  // POST请求体
  private final String requestBody;
  // 是否校验返回code
  private final boolean checkCode;
  // 请求版本号
  private final int versionCode;
  // 请求版本名
  private final String versionName;
  // 频道id
  private final String contentId;
  // 是否将返回内容解析为对象，false时直接返回字符串
  private boolean gsonFormat;
  // 是否信任所有证书
  private boolean trustAllCertificate;

  public String getContentId() {
    return contentId;
  }

  /**
   * Returns the live map shared with the builder. Later addHeader calls on that builder, or on one
   * from newBuilder, change this config's headers too.
   */
  public HashMap<String, String> getHeaders() {
    return headers;
  }

  public String getMethod() {
    return method;
  }

  public String getRequestBody() {
    return requestBody;
  }

  public String getUrl() {
    return url;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public boolean isCheckCode() {
    return checkCode;
  }

  public boolean isGsonFormat() {
    return gsonFormat;
  }

  public boolean isTrustAllCertificate() {
    return trustAllCertificate;
  }

  /**
   * The new builder copies only url, method, headers and requestBody. checkCode, versionCode,
   * versionName, contentId and trustAllCertificate start at false, 0 or null, and gsonFormat
   * starts at true.
   */
  public Builder newBuilder() {
    return new Builder(this);
  }

  @Override
  public String toString() {
    // versionCode is printed inside quotes; contentId, gsonFormat and trustAllCertificate are left
    // out.
    return "RequestConfig{" +
        "url='" + url + '\'' +
        ", method='" + method + '\'' +
        ", headers=" + headers +
        ", requestBody='" + requestBody + '\'' +
        ", checkCode=" + checkCode +
        ", versionCode='" + versionCode + '\'' +
        ", versionName='" + versionName + '\'' +
        '}';
  }

  public static final class Builder {

    private String                    url;
    private String                    method;
    /**
     * Starts as an empty HashMap so addHeader works without setHeaders; after setHeaders(null),
     * addHeader would throw NullPointerException.
     */
    private HashMap<String, String>   headers        = new HashMap<>();
    private String                    requestBody;
    private boolean                   checkCode;
    private int                       versionCode;
    private String                    versionName;
    private String                    contentId;
    /**
     * Parsing into objects is on by default; setting it to false makes the fetcher return the raw
     * body string.
     */
    private boolean                   gsonFormat     = true;
    private boolean                   trustAllCertificate;

    public Builder() {

    }

    /**
     * Rejects a null config with IllegalArgumentEmptyException("config"); the headers map is
     * shared, not copied.
     */
    protected Builder(RequestConfig config) {
      this();
      if (config == null) {
        throw new IllegalArgumentEmptyException("config");
      }
      this.url = config.url;
      this.method = config.method;
      this.headers = config.headers;
      this.requestBody = config.requestBody;
    }

    public Builder addHeader(String key, String value) {
      headers.put(key, value);
      return this;
    }

    /**
     * No validation is done here. A missing URL or method reaches the fetcher as null, and a null
     * method makes the fetch return null without sending a request.
     */
    public RequestConfig build() {
      return new RequestConfig(this);
    }

    /**
     * The fetcher accepts only this value and HTTP_POST as methods.
     */
    public Builder get() {
      this.method = HTTP_GET;
      return this;
    }

    public boolean isCheckCode() {
      return checkCode;
    }

    public Builder post() {
      this.method = HTTP_POST;
      return this;
    }

    public Builder setCheckCode(boolean checkCode) {
      this.checkCode = checkCode;
      return this;
    }

    public Builder setContentId(String contentId) {
      this.contentId = contentId;
      return this;
    }

    public Builder setGsonFormat(boolean gsonFormat) {
      this.gsonFormat = gsonFormat;
      return this;
    }

    public Builder setHeaders(HashMap<String, String> headers) {
      this.headers = headers;
      return this;
    }

    public Builder setInterceptor(Interceptor interceptor) {
      return this;
    }

    public Builder setRequestBody(String requestBody) {
      this.requestBody = requestBody;
      return this;
    }

    public Builder setTrustAllCertificate(boolean bool) {
      this.trustAllCertificate = bool;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setVersionCode(int versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }
  }

  /**
   * Copies every builder field; headers stays the same map object as the builder's.
   */
  private RequestConfig(Builder builder) {
    this.url = builder.url;
    this.method = builder.method;
    this.headers = builder.headers;
    this.requestBody = builder.requestBody;
    this.checkCode = builder.checkCode;
    this.versionCode = builder.versionCode;
    this.versionName = builder.versionName;
    this.contentId = builder.contentId;
    this.gsonFormat = builder.gsonFormat;
    this.trustAllCertificate = builder.trustAllCertificate;
  }
}
