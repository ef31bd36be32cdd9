package com.lanvezo.app.library.sdk.http;

/**
 * <p>
 * 网络请求结果回调接口
 */
public interface IResultCallback {

    /**
     * 网络请求成功回调方法
     *
     * @param result      成功返回结果
     * @param trackFields 埋点参数
     */
    void onSucceed(String result, String... trackFields);

    /**
     * 网络请求失败回调方法
     *
     * @param errorCode   错误代码
     * @param result      错误信息，服务端返回信息
     * @param trackFields 埋点参数
     */
    void onFailed(int errorCode, String result, String... trackFields);
}
