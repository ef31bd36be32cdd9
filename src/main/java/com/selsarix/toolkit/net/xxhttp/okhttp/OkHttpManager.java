/*
 * Implements IHttpManager on one OkHttpClient, offering blocking and callback-based GET and POST
 * plus cancellation by tag or in bulk. Each call turns the HttpRequest into an OkHttp Request (a
 * query string via HttpUtil.createUrl for GET, a JSON or form body for POST, headers through
 * getHeaders). initHttpParam then swaps the shared client for a copy carrying that request's
 * timeouts, and only after that is the Call created. A logging interceptor set up once reads each
 * response body, logs it with the elapsed time and returns a rebuilt response with an apiTotalTime
 * header that the response code copies into HttpResponse. The blocking methods return exceptions
 * as HttpResponse objects with code 10000; the callback methods report network failures and a
 * missing request or body through onFail with that code.
 */
package com.selsarix.toolkit.net.xxhttp.okhttp;

import com.selsarix.toolkit.net.HttpCallback;
import com.selsarix.toolkit.net.HttpParam;
import com.selsarix.toolkit.net.HttpRequest;
import com.selsarix.toolkit.net.HttpResponse;
import com.selsarix.toolkit.net.IHttpManager;
import com.selsarix.toolkit.net.util.HttpResponseCode;
import com.selsarix.toolkit.net.util.HttpUtil;
import com.selsarix.toolkit.utils.CTLog;
import com.selsarix.toolkit.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpManager implements IHttpManager {

    private static final String TAG = "OkHttpManager";

    /**
     * Replaced by initHttpParam before each request; newBuilder keeps the same dispatcher, so the
     * cancel methods still see calls started on earlier copies of the client.
     */
    private OkHttpClient mOkHttpClient;

    {
        // Runs for every instance before the constructor body, so the client exists before any
        // request method touches it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mOkHttpClient = builder
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        long t1 = System.nanoTime();
                        Request oldRequest = chain.request();
                        CTLog.i(String.format("request url = %s headers = %s",
                                oldRequest.url(),
                                oldRequest.headers()));

                        Response response = chain.proceed(oldRequest);
                        MediaType mediaType = response.body().contentType();
                        // string() consumes the body stream, which is why the response is rebuilt
                        // below with a fresh in-memory body made from bodyStr; callers can then
                        // read the body again.
                        String bodyStr = response.body().string();
                        // Converts nanoseconds to milliseconds, e.g. 12,345,678 ns gives
                        // 12.345678, logged as "12.3ms" and sent on in the header as "12.345678".
                        final double mills = (System.nanoTime() - t1) / 1e6;
                        CTLog.i(String.format(Locale.CHINESE, "receive %s %.1fms%n%s%s",oldRequest.url(),
                                mills, response.headers(), bodyStr));
                        // Closing the original releases its connection; the copy returned below
                        // holds the body in memory, so nothing is lost.
                        response.close();
                        // callByGet and handleResponse read apiTotalTime back and use "-1" only
                        // when it is absent; the blocking callByPost does not read it.
                        return response.newBuilder()
                                .addHeader("apiTotalTime", String.valueOf(mills))
                                .body(ResponseBody.create(mediaType, bodyStr)).build();
                    }
                })
                .build();
    }

    /**
     * Blocks the calling thread until the server answers or a timeout fires; any exception,
     * including the RuntimeException createUrl throws for a null url, becomes an HttpResponse with
     * code 10000 and the exception message.
     */
    @Override
    public HttpResponse callByGet(HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        try {
            if(httpRequest == null){
                httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, "httpRequest is null");
                return httpResponse;
            }
            String url = HttpUtil.createUrl(httpRequest.getUrl(), httpRequest.getParam());
            Request request = new Request.Builder().tag(httpRequest.getTag()).url(url).get().headers(getHeaders(httpRequest.getHeader())).build();
            // Must come before newCall so this request's timeouts are on the client that creates
            // the Call.
            initHttpParam(httpRequest.getHttpParam());
            Call call = mOkHttpClient.newCall(request);
            try {
                Response response = call.execute();
                // The body here is the in-memory copy made by the interceptor, so string() reads
                // text that was already logged.
                httpResponse = new HttpResponse(new HttpResponse.HttpResponseBuilder()
                        .responseCode(response.code())
                        .responseRet(response.body().string())
                        .totalTime(response.header("apiTotalTime", "-1")));
                CTLog.i("----------------------------------- " + httpResponse.responseRet.toString());
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
                CTLog.i( TAG,"callByGet: " + e.getMessage());
                httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, e.getMessage());
                return httpResponse;
            }
          return httpResponse;
        } catch (Exception e) {
            e.printStackTrace();
            httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, e.getMessage());
            return httpResponse;
        }
    }

    /**
     * Returns at once; the outcome arrives through the callback on an OkHttp dispatcher thread,
     * while a null request or a build error is reported on the calling thread.
     */
    @Override
    public void callByGet(HttpRequest httpRequest, HttpCallback httpCallback) {
        if(httpRequest == null){
            if(httpCallback != null){
                handleFailure("httpRequest is null",httpCallback);
            }
            return;
        }
        try {
            String mUrl = HttpUtil.createUrl(httpRequest.getUrl(), httpRequest.getParam());
            initHttpParam(httpRequest.getHttpParam());
            Request request = new Request.Builder().tag(httpRequest.getTag()).headers(getHeaders(httpRequest.getHeader())).url(mUrl).get().build();
            handleNetTask(request,httpCallback);
        } catch (Exception e) {
            e.printStackTrace();
            handleFailure(e.getMessage(), httpCallback);
        }
    }

    /**
     * Unlike callByGet, the result carries no total time, and a null request shows up as "body is
     * null" because createRequestBody returns null for it.
     */
    @Override
    public HttpResponse callByPost(HttpRequest httpRequest) {
        HttpResponse httpResponse = null;
        try {
            RequestBody body = createRequestBody(httpRequest);
            // Null also means a media type that contains no "json" and is not exactly
            // application/x-www-form-urlencoded, e.g. "text/plain".
            if (body == null) {
                httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, "body is null");
                return httpResponse;
            }
            // Parameters travel in the body, so the url is used as given and createUrl is not
            // applied.
            Request request = new Request.Builder()
                    .url(httpRequest.getUrl())
                    .tag(httpRequest.getTag())
                    .headers(getHeaders(httpRequest.getHeader()))
                    .post(body)
                    .build();
            initHttpParam(httpRequest.getHttpParam());
            Call call = mOkHttpClient.newCall(request);
            try {
                Response response = call.execute();
                httpResponse = new HttpResponse(response.code(), response.body().string());
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
                httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, e.getMessage());
                return httpResponse;
            }
            return httpResponse;
        } catch (Exception e) {
            e.printStackTrace();
            httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, e.getMessage());
            return httpResponse;
        }
    }

    /**
     * Follows the same body rules as the blocking POST and delivers the outcome through the
     * callback.
     */
    @Override
    public void callByPost(HttpRequest httpRequest, HttpCallback httpCallback) {
        RequestBody body = createRequestBody(httpRequest);
        if (body == null) {
            handleFailure("body is null",httpCallback);
            return;
        }
        Request request = new Request.Builder()
                .url(httpRequest.getUrl())
                .tag(httpRequest.getTag())
                .headers(getHeaders(httpRequest.getHeader()))
                .post(body)
                .build();
        initHttpParam(httpRequest.getHttpParam());
        handleNetTask(request,httpCallback);
    }

    /**
     * A null HttpParam is replaced by a new default HttpParam, so timeouts fall back to its
     * defaults; every value is taken as milliseconds.
     */
    private void initHttpParam(HttpParam httpParam){
        if(httpParam == null){
            httpParam = new HttpParam();
        }
        CTLog.i(TAG,"initHttpParam : readTimeout = " + httpParam.getReadTimeOut());
        CTLog.i(TAG,"initHttpParam : writeTimeout = " + httpParam.getWriteTimeOut());
        CTLog.i(TAG,"initHttpParam : connectTimeout = " + httpParam.getConnectTimeOut());
        // newBuilder keeps interceptors, dispatcher and connection pool, so only the three
        // timeouts change, and the new client serves this and every later call.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .readTimeout(httpParam.getReadTimeOut(), TimeUnit.MILLISECONDS)
                .writeTimeout(httpParam.getWriteTimeOut(),TimeUnit.MILLISECONDS)
                .connectTimeout(httpParam.getConnectTimeOut(),TimeUnit.MILLISECONDS)
                .build();
    }

    private RequestBody createRequestBody(HttpRequest httpRequest){
        if(httpRequest == null){
            return null;
        }
        RequestBody requestBody = null;
        // A null, empty or json-containing media type falls to the else branch, which posts
        // JsonUtils.toJson of the param map as application/json; charset=utf-8.
        if (httpRequest.getMediaType() != null
                && !httpRequest.getMediaType().isEmpty()
                && !httpRequest.getMediaType().contains("json")) {
            if(httpRequest.getMediaType().equals("application/x-www-form-urlencoded")){
                CTLog.i(TAG,"createRequestBody(), mediaType = application/x-www-form-urlencoded");
                FormBody.Builder formBody = new FormBody.Builder();
                // Each value goes through String.valueOf, so a null value is sent as the text
                // "null".
                for(String key : httpRequest.getParam().keySet()){
                    formBody.add(key, String.valueOf(httpRequest.getParam().get(key)));
                }
                requestBody = formBody.build();
            }
        } else {
            CTLog.i(TAG,"createRequestBody(), mediaType = application/json; charset=utf-8");
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.toJson(httpRequest.getParam()));
        }
        return requestBody;
    }

    /**
     * A queued or running call whose request has no tag is skipped, since it never equals the
     * given tag.
     */
    @Override
    public void cancelRequestWithTag(Object tag) {
        if (mOkHttpClient == null || tag == null) {
            return;
        }
        // Queued and running lists are both checked because an enqueued call may not have started
        // yet; a cancelled call fails with an IOException, which the blocking methods turn into
        // code 10000 and the callback path sends to onFail.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void cancelAllRequests() {
        if (mOkHttpClient == null) {
            return;
        }
        // Cancelled asynchronous calls end in onFailure, so each caller's onFail receives code
        // 10000.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Entries with a null or empty key or value are left out and each value passes through
     * HttpUtil.encoded; the Headers returned replace any headers already on the Request.Builder.
     */
    private Headers getHeaders(HashMap<String, String> extraHeader) {
        Headers.Builder builder = new Headers.Builder();
        if(extraHeader != null && !extraHeader.isEmpty()) {
            for (Map.Entry<String, String> entry : extraHeader.entrySet()) {
                if (entry.getKey() != null
                        && !entry.getKey().isEmpty()
                        && (entry.getValue() != null && !entry.getValue().isEmpty())) {
                    builder.add(entry.getKey(), HttpUtil.encoded(entry.getValue()));
                }
            }
            return builder.build();
        } else {
            // An empty Headers is still returned, so the request goes out with no extra headers.
            CTLog.w(TAG, "extraHeader is null or empty");
            return builder.build();
        }
    }

    /**
     * Uses the client as last set by initHttpParam, so the caller must update the timeouts before
     * this point.
     */
    private void handleNetTask(Request request, final HttpCallback responseCallback){
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e.getMessage(), responseCallback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(response, responseCallback);
            }
        });
    }

    /**
     * If reading the body throws, httpResponse stays null and onResponse receives null instead of
     * a result.
     */
    private void handleResponse(Response response , HttpCallback callback) {
        HttpResponse httpResponse = null;
        try {
            httpResponse = new HttpResponse(new HttpResponse.HttpResponseBuilder()
                    .responseCode(response.code())
                    .responseRet(response.body().string())
                    .totalTime(response.header("apiTotalTime", "-1")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        callback.onResponse(httpResponse);
    }

    /**
     * Wraps the message with code 10000 and hands it to onFail; the callback is dereferenced
     * without a null check.
     */
    private void handleFailure(String errorMsg, HttpCallback callback) {
        HttpResponse httpResponse = new HttpResponse(HttpResponseCode.HTTP_ERROR_10000, errorMsg);
        callback.onFail(httpResponse);
    }

}
