/*
 * Logs each request's URL, headers and body, forwards the request down the OkHttp chain, then
 * reads and logs the full response body together with the elapsed time. Reading the body consumes
 * it, so the response is rebuilt around a new body made from the read string and tagged with an
 * apiTotalTime header.
 */
package com.selsarix.toolkit.http.interceptor;

import com.selsarix.toolkit.utils.CTLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class TimerInterceptor implements Interceptor {
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long t1 = System.nanoTime();
        Request request = chain.request();
        CTLog.i(String.format("request - url = %s\nheaders 2 = %s", request.url(), request.headers()));

        if (null != request.body()) {
            CTLog.i(String.format("request - body = %s", getRequestBody(request.body())));
        }

        Response response = chain.proceed(request);
        MediaType mediaType = response.body().contentType();
        // string() reads the entire body into memory and exhausts the original source, which is
        // why a replacement body is built below from content and the saved media type.
        String content = response.body().string();

        String url = request.url().toString();
        long t2 = System.nanoTime();
        // Converts elapsed nanoseconds to milliseconds: 12,345,678 ns gives 12.345678, which is
        // logged with %.1f as 12.3 but stored in the header at full precision.
        double receiveTime = ((t2 - t1) / 1e6d);
        CTLog.i(String.format(Locale.CHINESE, "receive - %s %.1fms%n%s%s", url, receiveTime,
                response.headers(), content));
        response.close();
        return response.newBuilder().addHeader("apiTotalTime", String.valueOf(receiveTime))
                .body(ResponseBody.create(mediaType, content)).build();
    }

    /**
     * Writes the body into an in-memory okio Buffer and decodes it with the content type's
     * charset, defaulting to UTF-8; on any failure it logs a warning and returns null, which the
     * caller's format prints as "null".
     */
    private String getRequestBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            return buffer.readString(charset);
        } catch (Exception e) {
            CTLog.w("print request body exception = " + e.getMessage());
        }
        return null;
    }
}
