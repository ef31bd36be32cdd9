/*
 * Sends synchronous GET and JSON POST requests for subclasses through one OkHttpClient per
 * instance, built at construction from the shared client of OkHttpManager2 with a timing
 * interceptor, an optional multi-host interceptor and a monitoring network interceptor. Each
 * request URL is first mapped through MethodRouterHolder. It gets a multiUrlType header when
 * ServerVerificationManager reports a host type for it, and runs on a per-call copy of the client
 * with its own timeouts. Every failure path returns null instead of a Response, and ResponseHelper
 * turns returned responses into strings or parsed objects.
 */
package com.selsarix.iptv.plugin.common.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.api.client.MethodRouterHolder;
import com.selsarix.iptv.plugin.common.serververify.ServerVerificationManager;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.iptv.plugin.common.util.ScreenSize;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.MultiHostInterceptor;
import okhttp3.monitor.GHttpNetworkInterceptor;

public abstract class BaseHttpApi {
    /**
     * Static, so the log tag is shared by every instance and subclass; assigning it anywhere
     * changes it for all of them.
     */
    protected static String TAG = "AdWebApi";
    protected HashMap<String, String> headers = new HashMap<>();

    protected String baseUrl = null;
    private OkHttpClient httpClient = null;

    private String multiUrlType = "";

    /**
     * Each instance builds its own client, and the server list and UrlConfig.baseUrl are read only
     * here, so later changes to them reach only instances created afterwards.
     */
    public BaseHttpApi() {

        initClient();
    }

    private void initClient() {
        try {
            httpClient = OkHttpManager2.getInstance().getClient();
            OkHttpClient.Builder builder = httpClient.newBuilder();
            // Application interceptor added before any other, so it wraps the rest of the chain
            // and its timing includes them.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder builderReq = original.newBuilder();

                    // multiUrlType is an instance field and is not set per request; requests built
                    // here carry their own multiUrlType header.
                    if(!TextUtils.isEmpty(multiUrlType)){
                        builderReq.addHeader("multiUrlType", multiUrlType);
                    }
                    // Measured around chain.proceed, which returns once response headers arrive,
                    // so the logged time excludes reading the body.
                    long startTime = System.currentTimeMillis();
                    Request build = builderReq.build();
                    String path = "";
                    // If the path cannot be read the request still goes out and is logged with an
                    // empty path.
                    try {
                        path = build.url().url().getPath();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Response response = chain.proceed(build);
                    long requestTime = System.currentTimeMillis() - startTime;
                    ProxyLog.debug(TAG, "network requestTime=" + requestTime+" , url = "+path);
                    return response;
                }
            });

            Map<String, List<String>> serverList = ServerVerificationManager.INSTANCE.getServerList();
            // The multi-host interceptor is added only when the server list has at least one
            // entry.
            if (serverList != null && serverList.size() > 0) {
                builder.addInterceptor(new MultiHostInterceptor((Map) serverList));
            }
            builder.addNetworkInterceptor(new GHttpNetworkInterceptor("iptv", UrlConfig.baseUrl));

            // getWithParams and postJson override connect and read timeouts on every call, so
            // these 10 s values do not reach their requests.
            builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            builder.readTimeout(10000, TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        } catch (Exception e) {
            Logger.error("OkHttpClient.Builder======== " + null);
            e.printStackTrace();
        }

    }




    /**
     * A timeout of 0 falls back to 30000 ms inside getWithParams, with no query parameters.
     */
    protected Response get2(String url, HashMap<String, String> headerMap) {
        return this.getWithTimeout(url, headerMap, 0);
    }

    protected Response getWithTimeout(String url, HashMap<String, String> headerMap, int timeOut) {
        return this.getWithParams(url, headerMap, null, timeOut);
    }

    /**
     * Blocks the calling thread until the response arrives and returns it unread; the caller owns
     * the Response and its body. Returns null for an empty URL, an unparsable routed URL or an
     * IOException.
     */
    protected Response getWithParams(String url, HashMap<String, String> headerMap, Map<String, String> params, int timeOut) {
        // The host type is looked up from the URL as given, before routing rewrites it.
        String hostType = ServerVerificationManager.INSTANCE.getHost(url);//提供域名头
        if (url == null || url.isEmpty()) {
            return createUrlErrorResponse();
        }
        String mapUrl = MethodRouterHolder.getInstance().route(url);
        Logger.debug(TAG, "get: " + mapUrl);
        Logger.debug(TAG, "get header: " + headerMap);
        HttpUrl httpUrl = HttpUrl.parse(mapUrl);
        if (httpUrl == null) {
            Logger.error(TAG, "http url is null");
            return null;
        }

        HttpUrl.Builder builder = httpUrl.newBuilder();
        // addQueryParameter appends and encodes each pair, keeping parameters already in the URL;
        // for example a URL ending in ?a=1 with params {a=2} ends in ?a=1&a=2.
        if (params != null && !params.isEmpty()) {
            for (String paramKey : params.keySet()) {
                builder.addQueryParameter(paramKey, params.get(paramKey));
            }
        }


        httpUrl = builder.build();
        url = httpUrl.toString();

        Logger.debug(TAG, "get: urlWithParam = " + url);
        Request.Builder requestBuilder = new Request.Builder().url(url).headers(buildHeaders(headerMap));
        if (!TextUtils.isEmpty(hostType)) {
            requestBuilder.addHeader("multiUrlType", hostType);
        }
        Request request = requestBuilder.build();

        // Zero or negative means the 30000 ms default, applied to connect, read and write.
        if (timeOut <= 0) {
            timeOut = 30000;
        }
        Logger.verbose(TAG, "get, 111111111111");
        // newBuilder shares the connection pool and dispatcher with httpClient, so the per-call
        // client only changes timeouts.
        OkHttpClient client = httpClient.newBuilder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build();

        Logger.verbose(TAG, "get, 2222222");
        Call call = client.newCall(request);
        try {
            Logger.verbose(TAG, "get, 33333333");
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            return errorResponse("get catch exception");
        }
    }

    /**
     * A null or empty map yields an empty header set.
     */
    private Headers buildHeaders(HashMap<String, String> headerMap) {
        Headers.Builder builder = new Headers.Builder();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                builder.add(key, headerMap.get(key));
            }
            return builder.build();
        } else {
            return builder.build();
        }
    }


    /**
     * Unlike getWithParams, only a null URL is rejected here and no query parameters are added;
     * the body is sent as application/json, and the same routing, multiUrlType header, timeout
     * default and null-on-failure rules apply.
     */
    protected Response postJson(String url, HashMap<String, String> headerMap, String json, int timeOut) {
        if (url == null) {
            return createUrlErrorResponse();
        }
        String hostType = ServerVerificationManager.INSTANCE.getHost(url);
        String mapUrl = MethodRouterHolder.getInstance().route(url);
        Logger.debug(TAG, "postJson: url = " + mapUrl);
        Logger.debug(TAG, "postJson: header = " + headerMap);
        Logger.debug(TAG, "postJson: json = " + json);

        Request.Builder requestBuilder = new Request.Builder().url(mapUrl)
                .headers(buildHeaders(headerMap)).post(RequestBody.create(MediaType.parse("application/json"), json));
        if (!TextUtils.isEmpty(hostType)) {
            requestBuilder.addHeader("multiUrlType", hostType);
        }
        Request request = requestBuilder.build();
        if (timeOut <= 0) {
            timeOut = 30000;
        }

        Logger.verbose(TAG, "postJson, 111111111111");
        OkHttpClient client = httpClient.newBuilder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .build();

        Logger.verbose(TAG, "postJson, 222222222");
        Call call = client.newCall(request);
        try {
            Logger.verbose(TAG, "postJson, 333333333");
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            return errorResponse("postJson catch exception");
        }
    }

    private Response createUrlErrorResponse() {
        Logger.error(TAG, "createUrlErrorResponse, url is null or empty");
        return errorResponse("url is null or empty");
    }

    /**
     * Logs the reason and returns null, so callers of get and post must handle a null Response for
     * every failure.
     */
    private Response errorResponse(String reason) {
        Logger.error(TAG, reason);

        return null;
    }

    /**
     * Copies the headers from CommonHeaderServerHolder and overlays the client fields, each only
     * when non-empty. Any exception discards everything and returns an empty map, so callers never
     * get null.
     */
    public static HashMap<String, String> getCommonHeaders() {
        HashMap headers;
        try {
            Context context = SkyContext.getContext();
            headers = new HashMap(CommonHeaderServerHolder.getInstance().getHeaders(context, null));

            putIfNotEmpty(headers, "headerVersion", String.valueOf(12));
            putIfNotEmpty(headers, "cAppVersion", String.valueOf(AppInfo2.getVersionCode(context)));
            putIfNotEmpty(headers, "cResolution", getResolution(context));
            putIfNotEmpty(headers, "cCreen", "");
            putIfNotEmpty(headers, "cLicense", ServerVerificationManager.INSTANCE.getLicense());
            putIfNotEmpty(headers, "cLicenseHost", ServerVerificationManager.INSTANCE.getLicenseHost());
            // The same province code is sent under both mProvincesCode and provincesCode.
            String provincesCode = LocalData.getInstance().getProvinceCode();
            ProxyLog.debug(TAG, "localdata -- IPTVCommonHeader  --- mProvincesCode = " + provincesCode);
            putIfNotEmpty(headers, "mProvincesCode", provincesCode);
            putIfNotEmpty(headers, "provincesCode", provincesCode);
            // redirectCode carries the channel only in debug builds; otherwise the empty value
            // leaves it out.
            putIfNotEmpty(headers, "redirectCode", AppInfo2.isDebug() ? AppInfo2.getChannel() : "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, e.toString());
            Logger.error(TAG, "getCommonHeader fail !!!");
            headers = new HashMap();
        }

        return headers;
    }

    /**
     * Null and empty values are skipped rather than stored, so a value already in the map from the
     * base headers is kept, not cleared.
     */
    protected static void putIfNotEmpty(HashMap<String, String> map, String key, String value) {
        if (value != null && !"".equals(value)) {
            map.put(key, value);
        }

    }

    /**
     * Joins width and height with x, for example 1920 and 1080 give 1920x1080.
     */
    private static String getResolution(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(ScreenSize.getWidth(context));
        sb.append("x");
        sb.append(ScreenSize.getHeight(context));
        return sb.toString();
    }

}
