/*
 * Holds the single OkHttp client that every request uses, which lets cancelByTag see every call;
 * reads time out after eight seconds.
 */
package com.ixroria.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientHolder {

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(8, TimeUnit.SECONDS)
            .build();

}
