/*
 * Builds one Retrofit client for each base URL a subclass supplies and exposes the generated API
 * of type T by index. All clients share a single static OkHttpClient. The constructor calls both
 * abstract methods, so a subclass's versions run before its own fields are initialized and must
 * not rely on them.
 */
package com.selsarix.server.v2.server;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ApiServiceLoader<T> {


    /**
     * Shared by every loader instance and subclass. It is built once in the static block with
     * 30-second timeouts and full body logging, and its pool keeps at most one idle connection for
     * 15 seconds.
     */
    static final         OkHttpClient httpClient;
    private final        List<Retrofit> services = new ArrayList<>();
    private List<T>                   apis     = new ArrayList<>();

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);

        ConnectionPool pool = new ConnectionPool(1, 15, TimeUnit.SECONDS);
        builder.connectionPool(pool);

        httpClient = builder.build();
    }

    public ApiServiceLoader() {
        String strings[] = getBaseUrls();
        for (String url : strings) {
            Retrofit retrofit = new Retrofit.Builder().client(httpClient)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl(url)
                                    .build();
            services.add(retrofit);

            T apiService = retrofit.create(getServiceClass());
            apis.add(apiService);
        }
    }

    /**
     * The index follows the order getBaseUrls returned at construction; an index past the end
     * throws IndexOutOfBoundsException.
     */
    public final T getApi(int index) {
        return apis.get(index);
    }


    public abstract Class<T> getServiceClass();

    protected abstract String[] getBaseUrls();
}
