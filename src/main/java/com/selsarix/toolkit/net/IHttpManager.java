package com.selsarix.toolkit.net;

/**
 * Http请求，使用第三方网络库
 * <p>
 * 1，使用网络库，跟客户端约定http请求参数的方式，和http请求结果的解析
 * 2，使用网络库
 * <p>
 */
public interface IHttpManager<T> {

    /**
     * 发送Get类型的请求
     *
     * @param httpRequest 输入参数
     * @return 请求之后的回复
     */
    public HttpResponse callByGet(HttpRequest httpRequest);


    /**
     * Post请求
     *
     * @param httpRequest 输入参数
     * @return 请求之后的回复
     */
    public HttpResponse callByPost(HttpRequest httpRequest);


    /**
     * 异步发送Get方法
     */
    public void callByGet(HttpRequest httpRequest, HttpCallback httpCallback);

    /**
     * 异步发送post方法
     */
    public void callByPost(HttpRequest httpRequest, HttpCallback httpCallback);


    /**
     * 取消Tag的请求
     *
     * @param tag
     */
    public void cancelRequestWithTag(Object tag);

    /**
     * 取消所有请求
     */
    public void cancelAllRequests();
}
