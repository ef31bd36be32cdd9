/*
 * Static HTTP client built over the native methods in e. Public calls build query, header and body
 * strings, register a PendingRequest under an id from e.c, and hand the request to e.t, or to e.r
 * or e.r1 for the internal client-id calls. Replies come back through the NativeCallback stored in
 * f.cb, which removes the pending entry, maps the native error code to an ErrorType and calls the
 * caller's ResponseCallback. init should run before the first request so that host, debug flag and
 * context reach native init, and registerClientId stores deviceId, market and version for later
 * refreshes. A non-internal reply whose JSON code is 30005 triggers a client-id refresh and then a
 * resend of the original request.
 */
package com.lanvezo.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanvezo.library.w.e;
import com.lanvezo.library.w.f;
import com.selsarix.common.log.logger.ProxyLog;

/**
 * jni类，执行http请求
 */
public class HttpClient2 {

    //环境语句，默认为正式环境
    private static Environment2 host = Environment2.HOST_release;
    //是否开启调试
    private static boolean debugEnabled = false;

    /**
     * Sent as the version default field and in client-id queries; registerClientId overwrites it.
     */
    private static String version = "1.0";
    /**
     * Set by registerClientId and read back by refreshClientId when a request has to be resent.
     */
    private static String deviceId = "";
    private static String market = "";

    /**
     * Held only until native init: ensureInitialized passes it to e.i and then clears it, so a
     * first request made before init passes a null context.
     */
    private static Context context;

    /**
     * 请求信息类
     */
    private static class PendingRequest {
        /**
         * Internal entries come from sendRequest and skip the 30005 check, which keeps a refresh
         * reply from starting another refresh.
         */
        boolean isInternal; //是否为内部请求
        String url; //请求地址
        String query; //请求中的查询参数
        Map<String, String> headers; //附加的头信息
        String body; //请求的消息体
        String contentType; //请求的消息体类型
        boolean allowRetry; //是否允许retry
        RequestOptions options; //请求选项
        ResponseCallback callback; //回调函数
        HttpMethod2 method; //请求的方式，get,post或什么都没有
        /**
         * Captures everything executeRequest needs, so the request can be replayed unchanged after
         * a client-id refresh.
         */
        PendingRequest(boolean isInternal, String url, String query, Map<String, String> headers,
                       String body, String contentType, boolean allowRetry, RequestOptions options,
                       HttpMethod2 method, ResponseCallback callback){
            this.isInternal = isInternal;
            this.url = url;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
            this.allowRetry = allowRetry;
            this.options = options;
            this.callback = callback;
            this.method = method;
        }

    }

    /**
     * Maps a native request id to its pending entry. The map is created in ensureInitialized, gets
     * an entry only when a callback is given, and has each entry removed by onResult, so a reply
     * is delivered at most once.
     */
    private static Map<Long, PendingRequest> pendingRequests;

    /**
     * 获取jni中http版本
     * @return 版本字符串
     */
    public static String getVersion() {
        // Unlike the request methods, this does not run ensureInitialized first.
        return e.g();
    }

    /**
     * 以指定的请求方式发起http请求，不允许被重试的
     * @param url 请求的url，如https://host.example/path
     * @param query 请求的查询参数如/path/to?key=value等
     * @param options 可选的请求参数
     * @param method 请求的方法
     * @param callback 回调
     */
    public static void request(String url,
                               String query,
                               RequestOptions options,
                               HttpMethod2 method,
                               ResponseCallback callback){
        // The default fields go in the headers slot, so executeRequest sends them as "key: value"
        // headers, with no body and no content type.
        executeRequest(url, query,
                buildDefaultParams(),
                null,
                null,
                false,
                options,
                method,
                callback);
    }

    /**
     * get请求，不允许被重试的
     * @param url 请求url，如https://host.example/path
     * @param query 查询参数如/path/to?key=value等
     * @param options 可选的请求参数
     * @param callback 回调
     */
    public static void get(String url,
                           String query,
                           RequestOptions options,
                           ResponseCallback callback){
        // Method is fixed to Get; the default fields are sent as headers, as in request.
        executeRequest(url, query,
                buildDefaultParams(),
                null,
                null,
                false, //不允许重试
                options,
                HttpMethod2.Get,
                callback);
    }

    /**
     * 允许失败重试的get请求
     * @param url 请求url，如https://host.example/path
     * @param query 查询参数如/path/to?key=value等
     * @param options 可选的请求参数
     * @param retry 是否允许失败重试
     * @param callback 回调
     */
    public static void getWithFlag(String url, String query,
                             RequestOptions options,
                             boolean retry,
                             ResponseCallback callback){
        // The retry flag reaches the native layer as allowRetry 1 or 0. It is also stored for a
        // resend after a client-id refresh.
        executeRequest(url, query,
                buildDefaultParams(),
                null,
                null,
                retry,
                options,
                HttpMethod2.Get,
                callback);
    }

    /**
     * 请求地区id，该get请求无法被重试
     * @param deviceId 设备唯一标识
     * @param market
     * @param version 视频软件版本
     * @param options 可选参数
     * @param callback 回调
     */
    public static void registerClientId(String deviceId, String market, String version, RequestOptions options, ResponseCallback callback) {
        // Stored so refreshClientId can repeat this query later; version also feeds the default
        // fields of every later request.
        HttpClient2.deviceId = deviceId;
        HttpClient2.market = market;
        HttpClient2.version = version;
        Map<String, String> query = new HashMap<>();
        query.put("deviceid", deviceId);
        query.put("market", market);
        query.put("version", version);

        // Goes through sendRequest, so the entry is marked internal and a 30005 reply is delivered
        // as it is.
        sendRequest("/client-id-by-region", query, null, null, options, callback, false);
    }

    /**
     * 按指定的消息体类型提交参数的请求
     * @param url 请求url，如https://host.example/path
     * @param query 查询参数
     * @param params 请求参数，为json时以json字符串提交，否则以form表单提交
     * @param contentType 消息体类型
     * @param options 可选的request
     * @param method 请求的方法
     * @param callback 回调
     */
    public static void requestWithContentType(String url,
                       Map<String, String> query,
                       Map<String, String> params,
                       ContentType contentType,
                       RequestOptions options,
                       HttpMethod2 method,
                       ResponseCallback callback){
        // Query keys and values become a "?"-prefixed string, or an empty string when the map is
        // null or empty.
        String query_string = buildQuery(query);
        String body = "";
        String content_type = "";
        // With no params, the body and content type stay empty strings for either content type.
        if(params != null && params.size() > 0){
            if(contentType == ContentType.ContentType_json){
                try{
                    // JSONObject serializes the map as one object; for example, {a=1} gives
                    // {"a":"1"}.
                    body = (new JSONObject(params)).toString();
                }
                catch(Exception e){

                }
                content_type = "application/json;charset=utf-8";
            }
            else{
                // Keys and values are URL encoded and joined in map iteration order. For
                // example, {a=1, b=2} becomes "a=1&b=2".
                int i = 0;
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    String paramKey = urlEncode(String.valueOf(entry.getKey()));
                    String paramValue = urlEncode(String.valueOf(entry.getValue()));
                    // The first pair gets no leading "&", which is why the counter is kept.
                    if(i == 0){
                        body = paramKey + "=" + paramValue;
                    }
                    else{
                        body += "&" + paramKey + "=" + paramValue;
                    }
                    i++;
                }
                content_type = "application/x-www-form-urlencoded";
            }
        }


        // Retry is always off on this path, and the default fields are again sent as headers.
        executeRequest(url, query_string,
                buildDefaultParams(),
                body,
                content_type,
                false,
                options,
                method,
                callback);

    }


    /**
     * 检查某个地区id下服务是否有效
     * @param deviceId 设备唯一id
     * @param market
     * @param version 视频软件版本
     * @param options 可选参数
     * @param callback 回调
     */
    public static void checkRegion(
            String deviceId,
            String market,
            String version,
            RequestOptions options,
            ResponseCallback callback
    ){
        // Same three fields as registerClientId, but taken from the arguments and not stored.
        Map<String, String> query = new HashMap<>();
        query.put("deviceid", deviceId);
        query.put("market", market);
        query.put("version", version);

        // Passing retry true routes this call through e.r1 instead of e.r.
        sendRequest(
                "/check-region",
                query,
                null,
                null,
                options,
                callback,
                true
        );

    }

    /**
     * 初始化
     * @param environment 环境
     * @param debug 是否开启日志
     */
    public static void init(Context ctx, Environment2 environment, boolean debug){
        // Setting host here before ensureInitialized picks the native host value. Once f.cb is
        // set, later init calls only change the Java fields and do not re-run native init.
        host = environment;
        debugEnabled = debug;
        context = ctx;
        ensureInitialized();
    }

    /**
     * 获取平台
     * @return 平台id
     */
    public static String getPlatformId(){
        return e.k();
    }


    /**
     * Internal path used for client-id calls. The query map is sent as a JSON list instead of a
     * URL query string, the content type is always form-urlencoded, and the retry flag picks e.r1
     * (passed false) or e.r instead of e.t.
     */
    private static void sendRequest(
            String url,
            Map<String, String> query,
            Map<String, String> headers,
            String body,
            RequestOptions options,
            ResponseCallback callback,
            boolean retry
    ){
        ensureInitialized();

        long requestId = e.c();

        String queryStr = (query != null ? queriesToJson(query): "");
        String headerStr = (headers != null ? headersToJson(headers) : "");
        String bodyStr = (body != null ? body : "");
        String userAgent = (options != null && options.userAgent != null ? options.userAgent : "BesTV HttpClient 1.0");
        // Missing options, or a timeout of 0, fall back to 15 seconds; a null user agent falls
        // back to the default string.
        long timeoutLong = (options != null && options.timeoutSeconds != 0 ? options.timeoutSeconds : 15L);

        if (callback != null) {
            // Stored with isInternal true, allowRetry false and method Absent. In onResult this
            // entry only supplies the callback, because internal replies are never resent.
            PendingRequest pendingInfo = new PendingRequest(
                    true,
                    url,
                    queryStr,
                    headers,
                    bodyStr,
                    "application/x-www-form-urlencoded",
                    false,
                    options,
                    HttpMethod2.Absent,
                    callback
            );
            // Registered before the native call, so the entry already exists when a reply can
            // arrive.
            pendingRequests.put(requestId, pendingInfo);
        }

        if(retry)
            e.r1(
                    requestId,
                    url,
                    queryStr,
                    headerStr,
                    bodyStr,
                    "application/x-www-form-urlencoded",
                    userAgent,
                    timeoutLong,
                    false
            );
        else
            e.r(
                    requestId,
                    url,
                    queryStr,
                    headerStr,
                    bodyStr,
                    "application/x-www-form-urlencoded",
                    userAgent,
                    timeoutLong
            );

    }


    /***
     * 从http回复得到的结果中得到返回码
     * @param reply httpclient的回复
     * @return 服务端返回码，无法解析时为null
     */
    private static Integer parseCode(String reply){
        // Returns null when the reply is not a JSON object, has no code key, or has a code that
        // getInt cannot read. onResult treats null as "not 30005".
        Integer code = null;
        try {
            JSONObject obj = new JSONObject(reply);
            if(obj.has("code"))
                code = obj.getInt("code");
        } catch (Exception e) {
        }

        return code;
    }


    /**
     * 获取当前的查询参数
     * @param query 查询参数
     * @return
     */
    private static String buildQuery(Map<String, String> query){
        String queryStr = "";

        // A null value in the map throws a NullPointerException here. Values are URL encoded.
        if(query != null && query.size() > 0){
            String paramStr = "?";
            for(String key : query.keySet()){
                paramStr += key + "=" + urlEncode(query.get(key).toString()) + "&";
            }
            // Drops the trailing "&": {a=1, b=x y} builds ?a=1&b=x+y& and returns ?a=1&b=x+y.
            // Pairs follow the key-set order, and keys are not encoded.
            queryStr = paramStr.substring(0, paramStr.length() - 1);
        }
        return queryStr;
    }

    /**
     * Uses form encoding, so a space becomes "+". If UTF-8 is reported unsupported, the raw string
     * is returned.
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return s;
        }
    }

    /***
     * 当客户的地区码失效时，重新请求获取地区ID
     * @param options 可选请求参数
     * @param callback 回调
     */
    private static void refreshClientId(
            RequestOptions options,
            ResponseCallback callback
    ){

        // Rebuilds the registerClientId query from the stored fields; if registerClientId never
        // ran, the fields still hold their initial values.
        Map<String, String> query = new HashMap<>();
        query.put("deviceid", deviceId);
        query.put("market", market);
        query.put("version", version);

        // A no-retry internal call whose reply goes to the wrapper callback built in onResult.
        sendRequest(
                "/client-id-by-region",
                query,
                null,
                null,
                options,
                callback,
                false
        );
    }

    private static void executeRequest(
            String url, //请求url
            String query, //http请求中的query，如/path/to/submit?key=value
            Map<String, String> headers,
            String body,
            String contentType,
            boolean allowRetry,
            RequestOptions options,
            HttpMethod2 method,
            ResponseCallback callback
    ){
        // Creates pendingRequests and the native callback on first use, so it must run before the
        // map is touched.
        ensureInitialized();

        long requestId = e.c();

        // Headers become {"headers":["k: v",...]}. The query string is passed through as given,
        // unlike in sendRequest.
        String headerStr = (headers != null ? headersToJson(headers) : "");
        String bodyStr = (body != null ? body : "");
        String contentTypeStr = (contentType != null ? contentType : "");
        String userAgent = (options != null && options.userAgent != null ? options.userAgent : "BesTV HttpClient 1.0");
        long timeoutLong = (options != null && options.timeoutSeconds != 0 ? options.timeoutSeconds : 15L);

        // An entry is kept only when a callback exists; without one, onResult finds nothing and
        // drops the reply.
        if (callback != null) {
            PendingRequest pendingInfo = new PendingRequest(
                    false,
                    url,
                    query,
                    headers,
                    body,
                    contentType,
                    allowRetry,
                    options,
                    method,
                    callback
            );

            pendingRequests.put(requestId, pendingInfo);
        }

        // Absent stays 0, Get becomes 1 and Post becomes 2, matching the method codes documented
        // on e.t.
        int methodValue = 0;
        switch(method){

            case Get:
                methodValue = 1;
                break;
            case Post:
                methodValue = 2;
                break;
        }

        e.t(
                requestId,
                url,
                query,
                headerStr,
                bodyStr,
                contentTypeStr,
                allowRetry ? 1 : 0,
                userAgent,
                timeoutLong,
                methodValue
        );

    }

    /**
     * 将关联array转换为json字符串
     * @param headers 头信息
     * @return 转换后的josn
     */
    private static String headersToJson(Map<String, String> headers) {
        // For example, {app=android} gives {"headers":["app: android"]}. Values are not encoded,
        // and a JSONException yields an empty string.
        try {
            JSONObject obj = new JSONObject();
            JSONArray headerArray = new JSONArray();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerArray.put(
                        String.format("%s: %s", entry.getKey(), entry.getValue())
                );
            }
            obj.put("headers", headerArray);
            return obj.toString();
        }
        catch (JSONException e) {
            return "";
        }
    }


    /**
     * 将关联array转换为json字符串
     * @param queries 查询参数
     * @return 转换后的josn
     */
    private static String queriesToJson(Map<String, String> queries) {
        // For example, {deviceid=d1} gives {"queries":["deviceid=d1"]}. Unlike buildQuery, the
        // pairs are not URL encoded.
        try {
            JSONObject obj = new JSONObject();
            JSONArray queryArray = new JSONArray();
            for (Map.Entry<String, String> entry : queries.entrySet()) {
                queryArray.put(
                        String.format("%s=%s", entry.getKey(), entry.getValue())
                );
            }
            obj.put("queries", queryArray);
            return obj.toString();
        }
        catch (JSONException e) {
            return "";
        }
    }

    /**
     * 创建并且设置默认字段
     * @return
     */
    private static Map<String, String> buildDefaultParams(){
        // A fresh map is built on each call. release is "1" only for HOST_release, so HOST_beta
        // gives release=0. version is read at call time, so it reflects the last registerClientId.
        HashMap<String, String> params = new HashMap<>();
        params.put("app", "android");
        params.put("channel", "standard");
        params.put("release", host == Environment2.HOST_release ? "1" : "0");
        params.put("version", version);

        return params;
    }

    private static void ensureInitialized() {
        // f.cb doubles as the initialized flag. It is assigned last, after the library load, e.i
        // and the map, so a non-null value means all setup steps ran.
        if (f.cb != null) return;

        // 确保 native 库加载
        System.loadLibrary("blhttp");

        // Environment codes handed to e.i: develop is 2, beta is 4 and release is 6.
        int host_value = 0;
        switch(host){
            case HOST_develop:
                host_value = 2;
                break;
            case HOST_beta:
                host_value = 4;
                break;
            case HOST_release:
                host_value = 6;
                break;
        }
        System.out.println("debug is " + debugEnabled);
        // 只调用一次
        e.i(host_value, debugEnabled ? 1 : 0, context);
        // Cleared after native init, so the static field no longer refers to the Context.
        context = null;
        pendingRequests = new HashMap<>();


        final String LOG_TAG = "IJniCallback";
        // Runs for each native reply, through f.h. It removes the pending entry, maps the error
        // code, turns the headers JSON into lists of values, then calls onError or onResponse.
        f.cb = new NativeCallback() {
            @Override
            public void onResult(long requestId, int errorCode, int httpCode, String resp, String headers) {
                // Uses remove rather than get, so a repeated id finds nothing and is ignored; a
                // resend gets a fresh id from e.c.
                final PendingRequest pendingInfo  = pendingRequests.remove(requestId);

                ProxyLog.error(LOG_TAG, "onResult" + errorCode + ", code=" + httpCode);

                if(pendingInfo != null){
                    ErrorType errType = null;

                    // 错误号
                    switch (errorCode) {
                        // Only 0 and 52 leave errType null; any code not listed here, such as 1,
                        // becomes Unknown.
                        case 0:
                        case 52:
                            // 无错误 → 不设置 errType
                            break;

                        case 28:
                            errType = ErrorType.Timeout;
                            break;

                        case 6:
                        case 7:
                            errType = ErrorType.Connection_failed;
                            break;

                        case 56:
                            errType = ErrorType.Receive_failed;
                            break;

                        default:
                            errType = ErrorType.Unknown;
                            break;
                    }
                    // Stays null when headers is null or empty. A JSON object of string arrays is
                    // expected: {"Date":["x"]} becomes Date -> [x].
                    Map<String, List<String>> headers_dict = null;

                    if(headers != null && headers.length() > 0) {
                        try{
                            JSONObject headersJson = new JSONObject(headers);
                            Iterator<String> keys = headersJson.keys();
                            headers_dict = new HashMap<String, List<String>>();
                            while(keys.hasNext()){
                                String key = keys.next();
                                JSONArray valueArray = headersJson.getJSONArray(key);
                                ArrayList<String> valueList = new ArrayList<String>();
                                for(int i = 0; i < valueArray.length(); i++){
                                    valueList.add(valueArray.getString(i));
                                }
                                headers_dict.put(key, valueList);
                            }
                        }
                        catch (Exception e){
                        }
                    }

                    // An error reply reaches only onError, so httpCode, resp and headers are not
                    // passed on.
                    if(errType != null)
                        pendingInfo.callback.onError(errType);
                    else{
                        // 当前请求不是内部请求且code == 30005时，重新获取地区id
                        boolean retry = false;
                        // Internal replies skip this check, so a 30005 from a refresh goes
                        // straight to its wrapper callback.
                        if(!pendingInfo.isInternal){
                            Integer code = parseCode(resp);
                            if(code != null && code == 30005){
                                retry = true;
                                // The original response is held back; the caller sees either the
                                // result of the resent request or the refresh's own reply or
                                // error.
                                refreshClientId(pendingInfo.options, new ResponseCallback(){
                                    @Override
                                    public void onResponse(int code, String resp, Map<String, List<String>> headers) {
                                        // Resends only when the refresh returns HTTP 200 and a
                                        // JSON code of 0. Integer.valueOf(0).equals handles a null
                                        // parse result without unboxing.
                                        if(code == 200 && Integer.valueOf(0).equals(parseCode(resp)))
                                            // 重新发送原始请求
                                            executeRequest(
                                                    pendingInfo.url,
                                                    pendingInfo.query,
                                                    pendingInfo.headers,
                                                    pendingInfo.body,
                                                    pendingInfo.contentType,
                                                    pendingInfo.allowRetry,
                                                    pendingInfo.options,
                                                    pendingInfo.method,
                                                    pendingInfo.callback
                                            );

                                        else
                                            // 把失败的消息告知上层
                                            pendingInfo.callback.onResponse(code, resp, headers);
                                    }

                                    // A refresh that fails at the transport level reports its own
                                    // ErrorType to the original caller.
                                    @Override
                                    public void onError(ErrorType type) {
                                        //将错误信息告诉上层
                                        pendingInfo.callback.onError(type);
                                    }
                                });
                            }

                        }

                        // Internal replies and non-30005 replies are delivered with the native
                        // httpCode and the parsed headers map.
                        if(pendingInfo.isInternal || retry == false)
                            pendingInfo.callback.onResponse(httpCode, resp, headers_dict);

                    }
                }
            }

        };
    }

}
