/*
 * Builds Retrofit service proxies for subclasses, which supply the base URL, the connect timeout
 * and the service interface. createService resolves the base URL, waiting briefly for
 * VipConfig.vipEnabled and swapping in a mapped server address. It then builds an OkHttp client
 * whose interceptor stamps shared and per-user headers on every request, and wires in the result
 * adapter so interface methods return parsed bodies synchronously. The header map built for the
 * first client is kept in a field, then reused and updated by later clients. unwrapData and
 * unwrapList reduce a result wrapper to its data or to null.
 */
package com.selsarix.vippay.http.core;

import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.method.util.ExtraHeaders;
import com.selsarix.vippay.http.method.util.PayServerAddrUtil;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import veldatia.sal.header.CommonHeaderHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.coocaa.CoocaaHttpCallFactory;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class BaseHttpService<T> {

    /**
     * Base URL taken from baseUrl() on the first createService call; later calls reuse it.
     */
    private String url;
    /**
     * Header map built once by buildHeaders and reused for later clients; the interceptor writes
     * user fields into it on each request.
     */
    private Map<String, String> headers;

    private T service = null;

    /**
     * Counts the 20 ms waits in resolveBaseUrl across all calls on this instance. It is never
     * reset, so once it passes 250, later calls wait for only one sleep.
     */
    private int retryCount = 0;

    /**
     * 解析基础url
     *
     * @return base url
     */
    public abstract String baseUrl();

    /**
     * 设置超时设置
     *
     * @return 超时时长，单位：秒
     */
    public abstract int timeoutSeconds();

    /**
     * 具体的service Class, 用以初始化典型retrofit代码
     * mRetrofit.create(XXX.class)
     *
     * @return
     */
    public abstract Class<T> serviceClass();

    /**
     * 处理基础url
     *
     * @param baseUrl
     * @return
     */
    private String resolveBaseUrl(String baseUrl) {
        // Polls every 20 ms for VipConfig.vipEnabled and gives up after about 251 sleeps, roughly
        // 5 s. An interrupted sleep is printed and the loop continues without counting it.
        while (!VipConfig.vipEnabled) {
            try {
                Thread.sleep(20);
                retryCount++;
                if (retryCount > 250) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The host is looked up in the server mapping only when VIP is enabled. A mapped host gets
        // its domain and port replaced by the first mapped address, while an unmapped host leaves
        // the URL unchanged.
        if (VipConfig.vipEnabled) {
            String host = PayServerAddrUtil.getHost(baseUrl);
            String serverAddr = lookupServerAddress(host);
            //检查服务器地址映射是否有值
            if (!TextUtils.isEmpty(serverAddr)) {
                baseUrl = PayServerAddrUtil.replaceDomainAndPort2(serverAddr, baseUrl);
            }
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        return baseUrl;
    }

    /**
     * Returns the first address mapped to the host, or an empty string when there is no map, no
     * entry or an empty list.
     */
    private String lookupServerAddress(String host) {
        Map<String, List<String>> list = PayServerAddrUtil.INSTANCE.getServerList();
        if (list == null) {
            return "";
        }
        List<String> serverList = list.get(host);
        if (serverList != null && serverList.size() > 0) {
            return serverList.get(0);
        }
        return "";
    }

    /**
     * 是否开启网络请求日志
     *
     * @return
     */
    public boolean isLoggingEnabled() {
        return true;
    }

    /**
     * 构建网络库的client
     *
     * @return
     */
    protected OkHttpClient buildClient() {
        // Rebuilds the header map from scratch, stores it in the field, then builds a client
        // around it.
        return buildClient(buildHeaders());
    }

    private Map<String, String> buildHeaders() {
        // 通用的Headers头
        headers = CommonHeaderHelper.getCommonHeaderWithExtra(SkyContext.getContext(), SkyContext.getContext().getPackageName());

        // These fixed app and device fields override same-named entries from the common header
        // map, and ExtraHeaders.commonParams is merged last so its values win over both.
        headers.put("vAppVersion", PayConfig.appVersion);
        headers.put("cResolution", PayConfig.resolution);
        headers.put("vAppID", PayConfig.appId);
        headers.put("cSize", PayConfig.panelSize);
        headers.put("cFMode", PayConfig.fMode);
        headers.put("company", VipConfig.movieSource);
        headers.put("headerVersion", "12"); //头部版本

        headers.putAll(ExtraHeaders.commonParams());
        for (String key : headers.keySet()) {
            System.out.println(key + ": " + headers.get(key));
        }
        return headers;
    }

    /**
     * 系统属性third.get.facSingleKeyEnable是否为true
     *
     * @return
     */
    public static boolean isFacEnabled() {
        // Only 'true' in any letter case enables this; a missing or other value gives false.
        String enable = SystemProperties.get("third.get.facSingleKeyEnable");
        return null != enable && enable.equalsIgnoreCase("true");
    }

    /**
     * The interceptor closes over the map passed in, so changes it makes persist for every later
     * request through any client that shares the same map.
     */
    private OkHttpClient buildClient(final Map<String, String> headers) {
        OkHttpClient.Builder okhttp = new OkHttpClient.Builder();
        okhttp.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder();

                try {
                    // A null or empty map leaves the request untouched.
                    if (null != headers && headers.size() > 0) {
                        String license = headers.get("cLicense");
                        // License fields are filled from VipConfig only while cLicense is absent
                        // or empty; once set, it is not refreshed here.
                        if (license == null || "".equals(license)) {
                            headers.put("cLicense", VipConfig.userToken);
                            headers.put("cLicenseHost", VipConfig.userName);
                            headers.put("headerVersion", "12");
                        }
                        if (PayConfig.extendParams != null && PayConfig.extendParams.size() > 0) {
                            headers.putAll(PayConfig.extendParams);
                        }
                        // Identity fields are rewritten on every request, so the current PayConfig
                        // values are sent even though the client was built earlier.
                        headers.put("cOpenId", PayConfig.openId);
                        headers.put("thirdOpendId", PayConfig.thirdUserId);
                        headers.put("thirdUserId", PayConfig.thirdUserId);
                        headers.put("vuserid", PayConfig.vUserId);
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // A null value is sent as an empty header value, because OkHttp's
                            // addHeader rejects null, and the key is logged.
                            if (header.getValue() == null) {
                                requestBuilder.addHeader(header.getKey(), "");
                                ProxyLog.debug("payaddHeader", "key = " + header.getKey() + "  value = null");
                            } else {
                                requestBuilder.addHeader(header.getKey(), header.getValue());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while preparing headers is only printed; the request still
                    // proceeds with the headers added so far.
                    e.printStackTrace();
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // 超时时间
        okhttp.connectTimeout(timeoutSeconds(), java.util.concurrent.TimeUnit.SECONDS);
        // Only the connect timeout comes from timeoutSeconds(). isLoggingEnabled returns true
        // here, so unless a subclass overrides it, the HEADERS-level logger is always added; it
        // logs request and response lines and headers but not bodies.
        if (isLoggingEnabled() || isFacEnabled()) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLogger());
            logger.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            okhttp.addInterceptor(logger);
        }

        return okhttp.build();
    }

    public T createService() {
        // Warns on the main thread, because resolveBaseUrl can block for seconds and calls run
        // synchronously through the result adapter.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProxyLog.error("HttpMethod", "call in main thread, className: " + getClass().getSimpleName());
        }

        if (TextUtils.isEmpty(url)) {
            url = baseUrl();
        }

        String baseUrl = resolveBaseUrl(url);
        OkHttpClient client = null;

        // After the first call, the saved header map is reused rather than rebuilt, so values read
        // by buildHeaders stay fixed except for fields the interceptor rewrites.
        if (null != headers && !headers.isEmpty()) {
            client = buildClient(headers);
        }

        if (null == client) {
            client = buildClient();
        }
        // The call factory wraps the client together with userAgent(), and
        // ResultCallAdapterFactory makes each interface method run its call at once and return the
        // parsed body. A new Retrofit instance is built on every createService call.
        service = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl) // 自带了/的处理
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ResultCallAdapterFactory.getInstance())
                .callFactory(new CoocaaHttpCallFactory(client, userAgent()))
                .build()
                .create(serviceClass());

        return service;
    }

    /**
     * Uses the business host value as the user agent string; subclasses may override this.
     */
    protected String userAgent() {
        return ApiUrls.businessHost.toString();
    }

    /**
     * 生成简易返回值
     *
     * @param result
     * @param <E>
     * @return
     */
    public <E> E unwrapData(HttpResult<E> result) {
        // Returns null when the result or its data is missing; the code field is not checked.
        if (null != result && null != result.data) {
            return result.data;
        }
        return null;
    }

    /**
     * 生成简易返回列表类型
     *
     * @param result
     * @param <E>
     * @return
     */
    protected <E> List<E> unwrapList(HttpListResult<E> result) {
        // Same rule as unwrapData, applied to list results.
        if (null != result && null != result.data) {
            return result.data;
        }
        return null;
    }

    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            // Sends OkHttp log lines to the Android log at DEBUG level under the tag 'VIPHttp'.
            Log.println(Log.DEBUG, "VIPHttp", message);
        }
    }


}
