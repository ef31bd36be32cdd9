/*
 * Hands out one shared ServerApi, created lazily on the first call; later calls return that same
 * instance and ignore the context and provider passed in.
 */
package com.selsarix.server.v2.api;

import android.content.Context;
import android.util.Log;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.server.v2.impl.ServerApiImpl;
import com.selsarix.server.v2.ServerVerifier.CacheProvider;

/**
 * 服务切换客户端对外接口
 */
public class ServerApiProvider {

    public static String prefix = "";
    private static ServerApi instance;

    public static ServerApi getApi(Context context, CacheProvider provider){
        // Logs the caller's stack trace on every call, not only on the first.
        ProxyLog.info("ServerApiV2","getApi: " + Log.getStackTraceString(new Throwable()));
        if (instance == null){
            synchronized (ServerApiProvider.class){
                if (instance == null){
                    instance = new ServerApiImpl(context, provider);
                }
            }
        }
        return instance;
    }

}
