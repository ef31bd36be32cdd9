/*
 * Per-request user agent and timeout; with a timeout of 0, HttpClient2 uses 15 seconds.
 */
package com.lanvezo.http;

/***
 * 设置超时时间等信息
 */
public class RequestOptions {
    public String userAgent = "BesTV HttpClient 1.0"; //请求时携带的agent，默认为"BesTV HttpClient 1.0"
    public long timeoutSeconds = 15L; //请求超时时间，默认为15秒
}
