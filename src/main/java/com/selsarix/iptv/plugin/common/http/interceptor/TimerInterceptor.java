/*
 * Logs each request's URL, headers and body, runs the request through the chain, then logs the
 * elapsed milliseconds with the response headers and body. Reading the response body consumes it,
 * so the body is read fully into a string. A rebuilt response carrying that string and an
 * apiTotalTime header is returned.
 */
package com.selsarix.iptv.plugin.common.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import com.selsarix.base.utils.log.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * http请求和耗时
 *
 */
public class TimerInterceptor implements Interceptor {

    public TimerInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Timing starts before the request logging, so the measured time includes that logging and
        // reading the whole response body.
        long startTime = System.nanoTime();

        //请求的url和headers
        Request request = chain.request();

        Logger.debug("TimerInterceptor", String.format("request - url = %s\nheaders 2 = %s", request.url(),
                request.headers()));

        //有请求体打印出请求体
        if (request.body() != null) {
            Logger.debug("TimerInterceptor", String.format("request - body = %s", bodyToString(request.body())));
        }

        Response response = chain.proceed(request);
        MediaType mediaType = response.body().contentType();

        // The body can be read only once, so its text is kept and reused for the rebuilt response
        // below.
        String responseCont = response.body().string();
        //消耗的时间
        double consumeTime = (System.nanoTime() - startTime) / 1e6d;

        // consumeTime is nanoseconds divided by 1e6, so 2,500,000 ns is logged as 2.5ms.
        Logger.debug("TimerInterceptor", String.format(Locale.CHINESE, "receive - %s %.1fms%n%s%s",
                request.url(), consumeTime, response.headers(), responseCont));

        response.close();

        // The original response was closed above, so the new body is built from the saved text
        // with the original media type.
        return response.newBuilder()
                .addHeader("apiTotalTime", String.valueOf(consumeTime))
                .body(ResponseBody.create(mediaType, responseCont))
                .build();
    }


    /**
     * 将 requestbody 转换成 String
     *
     * @param requestBody
     * @return String
     */
    private String bodyToString(RequestBody requestBody) {

        try {
            Buffer buffer = new Buffer();
            // Writes the body into an in-memory buffer and decodes it with the content type's
            // charset, or UTF-8 when none is declared. On failure it logs the error and returns
            // null, which the caller's format prints as "null".
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            Logger.error("TimerInterceptor", "print request body exception = " + e.getMessage());
            return null;
        }
    }

}
