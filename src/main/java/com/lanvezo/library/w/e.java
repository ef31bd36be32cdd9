package com.lanvezo.library.w;

import android.content.Context;

/**
 * Native entry points. The library must be loaded before any of these are called.
 */
public class e {
    /**
     * 生成请求id
     * @return 请求id
     */
    public static native long c();

    /**
     * 获取jni版本信息
     * @return 版本信息
     */
    public static native String g();

    public static native void h(String clientId);

    /**
     * 初始化jni部分
     * @param host
     * @param debug
     * @param ctx
     */
    public static native void i(int host, int debug, Context ctx);

    /**
     * 获取平台id
     * @return 平台id
     */
    public static native String k();

    /**
     * Same as r1 without the retry flag.
     */
    public static native void r(long requestId, String url, String query, String headers, String body, String contentType, String userAgent, long timeoutSeconds);

    public static native void r1(long requestId, String url, String query, String headers, String body, String contentType, String userAgent, long timeoutSeconds, boolean retry);

    /**
     * 执行http请求
     * @param requestId 请求id
     * @param url 请求目标url
     * @param query http请求中的查询部分
     * @param headers 头信息，以json的形式传输的
     * @param body 消息体中携带的数据
     * @param contentType 消息格式
     * @param allowRetry 是否允许重试，1为允许
     * @param userAgent 请求时 携带的agent
     * @param timeoutSeconds 请求超时时间
     * @param method 请求方式，0为无，1为get，2为post
     */
    public static native void t(
            long requestId, //请求id
            String url, //请求url
            String query, //http请求中的query，如/path/to/submit?key=value
            String headers, //消息头
            String body,
            String contentType,
            int allowRetry,
            String userAgent,
            long timeoutSeconds,
            int method
    );

}
