/*
 * Logs each call: the request's form fields, then, once the call returns, the time taken, URL,
 * headers, query, status and body. The body is read fully into a string, and the response is
 * rebuilt with that string and an apiTotalTime header in milliseconds so that later readers still
 * get the body. Each response is also passed to NetworkErrorRecorder.
 */
package com.selsarix.iptv.plugin.common.network.interceptor;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.common.network.NetworkErrorRecorder;

import java.io.IOException;

import com.alibaba.fastjson.JSON;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通用的请求日志打印
 */
public class ResponseLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 记录请求开始时间
        final long startNs = System.nanoTime();
        final long startMce = System.currentTimeMillis();
        final Request request = chain.request();
        try {
            ProxyLog.debug("ResponseInterceptor", "===Start=== ");
            // Only FormBody requests are logged, with fields shown as {a=1, b=2} and a comma after
            // each field except the last.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                StringBuilder formInfo = new StringBuilder();
                formInfo.append("{");
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    String value = formBody.value(i);
                    formInfo.append(key).append("=").append(value);
                    if (i < formBody.size() - 1) {
                        formInfo.append(", ");
                    }
                }
                formInfo.append("}");
                ProxyLog.debug("ResponseInterceptor", "RequestBody=== " + formInfo.toString());
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // Exceptions from proceed are not caught here and reach the caller.
        Response response = chain.proceed(request);
        String rawJson = "";
        try {
            HttpUrl url = request.url();
            MediaType mediaType = response.body().contentType();
            // string() reads and closes the source, so the body has to be recreated below.
            rawJson = response.body().string();
            if (url != null) {
                ProxyLog.debug("ResponseInterceptor", "requestTime== " + (System.currentTimeMillis() - startMce) + " , url = " + url.url().toString());
            }
            ProxyLog.debug("ResponseInterceptor", "Request====  Request.head : " + JSON.toJSONString(request.headers().toMultimap()));

            if (url != null) {
                ProxyLog.debug("ResponseInterceptor", "Request====  Request.queryMap : " + url.query());
            }
            ProxyLog.debug("ResponseInterceptor", "Response====  response.code = " + response.code() + " , response.msg = " + response.message() + " , response.body = " + rawJson);

            NetworkErrorRecorder.addResponse(JSON.toJSONString(request.headers().toMultimap()), url, response.code(), response.message(), rawJson);
            // Dividing nanoseconds by 1e6 gives milliseconds, so 25000000 ns becomes 25.0.
            final double requestCost = (System.nanoTime() - startNs) / 1e6;
            response.close();
            ProxyLog.debug("ResponseInterceptor", "===end=== ");
            // The new response keeps the original status and headers, adds apiTotalTime, and
            // carries the buffered text with the original content type.
            return response.newBuilder()
                    .addHeader("apiTotalTime", String.valueOf(requestCost))
                    .body(ResponseBody.create(mediaType, rawJson)).build();
        } catch (Exception ignore) {
            // If logging or rebuilding fails, the original response is returned as it is.
            ignore.printStackTrace();
        }
        return response;
    }
}
