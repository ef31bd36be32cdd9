/*
 * Mutable request description: URL, tag, parameter and header maps, timeout settings and media
 * type, each null until set. The setters return this so a request can be built in one chained
 * expression.
 */
package com.selsarix.toolkit.net;

import java.util.HashMap;

/**
 * 网络请求的对象
 */
public class HttpRequest {

    private String tag = null;
    private String url = null;
    private HashMap<String, Object> param = null;
    private HashMap<String, String> header = null;
    private HttpParam httpParam = null;
    private String mediaType = null;

    public HttpRequest() {
        // empty construct
    }

    public String getTag() {
        return tag;
    }

    /**
     * 设置Http请求标记
     *
     * @param tag
     * @return
     */
    public HttpRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 设置Http请求的URL
     *
     * @param url
     * @return
     */
    public HttpRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    /**
     * 设置Http请求的参数
     *
     * @param param
     * @return
     */
    public HttpRequest setParam(HashMap<String, Object> param) {
        // Stores the caller's map reference itself, so later changes to that map show up in this
        // request and through getParam.
        this.param = param;
        return this;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    /**
     * 设置Http请求的Header头部分
     *
     * @param header
     * @return
     */
    public HttpRequest setHeader(HashMap<String, String> header) {
        // Like setParam, keeps the given header map reference rather than a copy.
        this.header = header;
        return this;
    }

    public HttpParam getHttpParam() {
        return httpParam;
    }

    /**
     * 设置Http的参数
     *
     * @param httpParam
     * @return
     */
    public HttpRequest setHttpParam(HttpParam httpParam) {
        this.httpParam = httpParam;
        return this;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns void, unlike the other setters, so it cannot appear inside a setter chain and must
     * be a separate statement.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
