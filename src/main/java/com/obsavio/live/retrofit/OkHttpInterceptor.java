/*
 * Holds two OkHttp interceptors used by the client built in RetrofitManager: one resends a request
 * while its response is unsuccessful, the other swaps the base URL of requests tagged with a
 * "HostType" header. Each reads chain.request() and ends in chain.proceed, so they run in the
 * order they are added to the client builder.
 */
package com.obsavio.live.retrofit;

import android.text.TextUtils;

import com.obsavio.live.Constant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpInterceptor {

    /**
     * 重试
     */
    public static class RetryInterceptor implements Interceptor {

        private int maxRetry; // 最大重试次数

        public RetryInterceptor(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            int retryNum = 0;   // 记录本次请求的重试次数
            Request request = chain.request();
            Response response = chain.proceed(request);
            // isSuccessful means status 200 to 299; with maxRetry 2 a request that keeps failing
            // is sent three times and the third response is returned. An IOException from proceed
            // is not caught, so it ends the loop with no retry.
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum ++;
                // The discarded response is closed so its body releases the connection before the
                // next attempt.
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }
    }

    /**
     * 切换BaseUrl
     */
    public static class BaseUrlManagerInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String path = request.url().toString();
            String type = request.header("HostType");
            if (!TextUtils.isEmpty(type)) {
                Request.Builder builder = request.newBuilder();
                switch (type) {
                    case "StartUp":
                        // The URL is assumed to start with BASE_HOST; a request built as BASE_HOST
                        // followed by SyncTime keeps only SyncTime and gets the StartUp base put
                        // in front of it.
                        builder.url(Constant.getEpgIndexEntity().getEpgUrl().getStartUpUrl() + path.substring(Constant.BASE_HOST.length()));
                        break;

                    case "MediaAssets":
                        builder.url(Constant.getEpgIndexEntity().getEpgUrl().getMediaAssetsUrl() + path.substring(Constant.BASE_HOST.length()));
                        break;

                    case "AAA":
                        builder.url(Constant.getEpgIndexEntity().getEpgUrl().getAAAUrl() + path.substring(Constant.BASE_HOST.length()));
                        break;

                    // Unknown header values pass through with the URL unchanged.
                    default:
                        return chain.proceed(chain.request());
                }
                return chain.proceed(builder.build());
            }
            return chain.proceed(chain.request());
        }
    }
}
