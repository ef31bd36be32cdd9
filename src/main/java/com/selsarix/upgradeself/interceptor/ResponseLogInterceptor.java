/*
 * Logs each call's timing, URL, request headers, query and the response status and body, then
 * returns a copy of the response with a rebuilt body and an apiTotalTime header. If logging
 * throws, the response is returned as it came back from the chain.
 */
package com.selsarix.upgradeself.interceptor;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // nanoTime feeds the apiTotalTime header, while currentTimeMillis feeds the logged request
        // time.
        final long startNs = System.nanoTime();
        final long reqTime = System.currentTimeMillis();

        Request request = chain.request();

        // Outside the try, so network failures propagate to the caller.
        Response response = chain.proceed(request);
        try{


        HttpUrl url =null;
        MediaType mt = null;
            String content = "";

        url = request.url();
        mt = response.body().contentType();
            // string() reads the whole body into memory and consumes the original stream.
            content = response.body().string();

        if(url!=null){
        ProxyLog.debug("UpgradeResponse", "requestTime== " + (System.currentTimeMillis() - reqTime) + " , url = " + url.url().toString());
         }
        Headers headsL = request.headers();
        ProxyLog.debug("UpgradeResponse", "Request.headSize = " +headsL.size() + " , Request====  Request.head : " + headsL.toString());
            if(url!=null) {
                ProxyLog.debug("UpgradeResponse", "Request====  Request.queryMap : " + url.query());
            }
            ProxyLog.debug("UpgradeResponse", "Response====  response.code = " + response.code() + " , response.msg = " + response.message() + " , response.body = " + content);

            // Nanoseconds to milliseconds, for example 12,345,678 ns gives 12.345678.
            double responseTimeInMs = (double)(System.nanoTime() - startNs) / 1000000.0D;
            response.close();
            // The body was consumed for logging, so a fresh one is attached to the returned response.
            return response.newBuilder()
                    .addHeader("apiTotalTime", String.valueOf(responseTimeInMs))
                    .body(ResponseBody.create(mt, content))
                    .build();
    }catch (Exception e){
            e.printStackTrace();
    }

        // Reached only when logging threw.
        return response;
    }
}
