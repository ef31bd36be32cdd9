/*
 * Holds one process-wide Retrofit setup and the ApiService proxy made from it. Callers take the
 * singleton from getInstance, call init with a Context to build the OkHttp client and Retrofit,
 * then call getRequest, which creates the ApiService once and caches it. init must run before the
 * first getRequest, because the proxy is created from the retrofit field. release clears the
 * singleton, the Retrofit and the cached proxy, so the next getInstance yields a new manager that
 * needs init again.
 */
package com.obsavio.live.retrofit;

import android.content.Context;

import com.obsavio.live.Constant;
import com.obsavio.live.retrofit.api.ApiService;
import com.rentenia.live.retrofit.converter.JsonConverterFactory;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * RetrofitUtil单例管理类
 */
public class RetrofitManager {

    private Retrofit retrofit;
    private static volatile RetrofitManager retrofitUtil;
    private static volatile ApiService request;

    private RetrofitManager() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a manager before
     * its construction finishes.
     */
    public static RetrofitManager getInstance() {
        if (retrofitUtil == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitUtil == null) {
                    retrofitUtil = new RetrofitManager();
                }
            }
        }
        return retrofitUtil;
    }

    public void init(Context context) {
        // 5 * 1024 * 1024 is 5,242,880 bytes of response cache in the app's cache directory.
        Cache cache = new Cache(context.getCacheDir(), 5 * 1024 * 1024);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The retry interceptor is added first, so each retry passes again through the host
        // rewrite and the logger. Turning off retryOnConnectionFailure leaves retrying to
        // RetryInterceptor alone, which acts only on non-2xx responses. BODY logging writes full
        // request and response bodies.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new OkHttpInterceptor.RetryInterceptor(2))          // 重试2次
                .addInterceptor(new OkHttpInterceptor.BaseUrlManagerInterceptor())  // 切换BaseUrl
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(false)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cache(cache)
                .build();
        // Relative endpoint paths resolve against BASE_HOST, which is the prefix
        // BaseUrlManagerInterceptor later strips.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_HOST)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.createDefault())
                .client(httpClient)
                .build();
    }

    public ApiService getRequest() {
        if (request == null) {
            // This lock is on ApiService.class, separate from the one getInstance uses.
            synchronized (ApiService.class) {
                if (request == null) {
                    request = retrofit.create(ApiService.class);
                }
            }
        }
        return request;
    }

    public void release() {
        retrofitUtil = null;
        retrofit = null;
        request = null;
    }
}
