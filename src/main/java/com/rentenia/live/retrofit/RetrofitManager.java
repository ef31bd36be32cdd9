/*
 * Enum singleton that builds the one ApiService2 the app calls through. init must run before
 * getRequest, which throws IllegalStateException until then. init reads the base URL from
 * DeviceConfig's EPG config at that moment, and calling it again replaces the shared service with
 * one built on a new client.
 */
package com.rentenia.live.retrofit;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.rentenia.live.config.DeviceConfig;
import com.rentenia.live.retrofit.api.ApiService2;
import com.rentenia.live.retrofit.converter.JsonConverterFactory;
import com.rentenia.live.utils.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public enum RetrofitManager {
    /**
     * 单例
     */
    INSTANCE;

    /**
     * Static and shared by the single enum constant; null until init has run.
     */
    private static ApiService2 mRequest;

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Logs full request and response bodies under the "LiveHttp" tag.
        HttpLoggingInterceptor logging1 = new HttpLoggingInterceptor((message) -> Logger.debug("LiveHttp", message, false));
        logging1.setLevel(HttpLoggingInterceptor.Level.BODY);

        // OkHttp runs application interceptors in the order added. Logging comes before the
        // HostType rewrite, so logged request lines show the base URL, not the rewritten host.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging1)
                .addInterceptor(new HostInterceptors.HostTypeInterceptor())
                .retryOnConnectionFailure(true)
                // Set timeout time
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        // Relative paths in ApiService2 resolve against this base URL, which is the same prefix
        // HostTypeInterceptor later cuts off.
        mRequest =
                new Retrofit.Builder().baseUrl(
                        DeviceConfig.getEpgUriConfig().getBaseUrl())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(JsonConverterFactory.createDefault())
                        .client(client)
                        .build()
                        .create(ApiService2.class);

    }

    public ApiService2 getRequest() {
        if (mRequest == null) {
            throw new IllegalStateException("RetrofitManager not init");
        }
        return mRequest;
    }
}
