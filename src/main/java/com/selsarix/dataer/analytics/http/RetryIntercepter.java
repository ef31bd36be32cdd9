/*
 * Repeats an OkHttp call while the response is not successful (status outside 200–299), for up to
 * maxRetry extra attempts, and returns the last response.
 */
package com.selsarix.dataer.analytics.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepter implements Interceptor {
    public int maxRetry;//最大重试次数

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        int retryNum = 0; //假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        System.out.println("retryNum=" + retryNum);
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            retryNum++;
            System.out.println("retryNum=" + retryNum);
            // Each unsuccessful response is closed before the next attempt so its resources are
            // released; the final one is returned open. An exception from proceed is not retried.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }

}
