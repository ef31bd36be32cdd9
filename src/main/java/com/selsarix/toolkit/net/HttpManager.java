/*
 * Holds one process-wide IHttpManager. initHttpManager creates an OkHttpManager on the first call,
 * and later calls keep that same instance. getHttpManager throws RuntimeException until init has
 * run, so init must come first.
 */
package com.selsarix.toolkit.net;

import com.selsarix.toolkit.net.xxhttp.okhttp.OkHttpManager;

public class HttpManager {

    private static final String TAG = "HttpManager";
    private static IHttpManager mHttpManager = null;

    /**
     * 初始化网络请求,默认使用OkHttpManager实现
     */
    public static void initHttpManager() {
        if (mHttpManager == null) {
            mHttpManager = new OkHttpManager();
        }
    }

    /**
     * 获取网络请求
     *
     * @return IHttpManager
     */
    public static IHttpManager getHttpManager() {
        if (mHttpManager == null) {
            throw new RuntimeException("use httpManager must call init function before use it");
        }
        return mHttpManager;
    }

}
