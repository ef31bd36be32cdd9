/*
 * Immutable result of one HTTP call: the response code, the result object and the total time as a
 * string. It is built either directly from a code and a result, which fixes totalTime to "-1", or
 * from an HttpResponseBuilder. The builder is filled by chained setters and passed to the
 * constructor, since it has no build method.
 */
package com.selsarix.toolkit.net;

/**
 * Http请求的回复
 */
public class HttpResponse {

    private final String TAG = "HttpResponse";

    /**
     * Http 请求的返回码
     */
    public final int responseCode;

    /**
     * http请求的结果
     * string :请求成功时候的明文
     * null :请求出现异常的情况
     * file:下载成功返回
     */
    public final Object responseRet;

    /**
     * 这个请求的总耗时，未设置时为"-1"
     */
    public final String totalTime;


    /**
     * http 请求结束
     *
     * @param responseCode 网络请求的结果
     * @param responseRet  网络结果的明文，或者文件对象
     */
    public HttpResponse(int responseCode, Object responseRet) {
        this.responseCode = responseCode;
        this.responseRet = responseRet;
        this.totalTime = "-1";
    }

    /**
     * Http 请求结束
     *
     * @param builder 网络请求中responseCode,responseRet,totalTime 参数
     */
    public HttpResponse(HttpResponseBuilder builder) {
        this.responseCode = builder.responseCode;
        this.responseRet = builder.responseRet;
        this.totalTime = builder.totalTime;
    }

    /**
     * Unset builder fields give responseCode 0, responseRet null and totalTime "-1"; the
     * HttpResponse constructor reads these package-private fields directly.
     */
    public static class HttpResponseBuilder {

        int responseCode;
        Object responseRet;
        String totalTime = "-1";

        public HttpResponseBuilder responseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public HttpResponseBuilder responseRet(Object responseRet) {
            this.responseRet = responseRet;
            return this;
        }

        public HttpResponseBuilder totalTime(String totalTime) {
            this.totalTime = totalTime;
            return this;
        }

    }


}
