/*
 * Routes each request to a service host chosen by its HostType header, which ApiService2 methods
 * declare. The interceptor swaps the configured base URL prefix for the matching URL from
 * DeviceConfig's EPG config. Requests without the header, or with a value it doesn't know, pass
 * through unchanged.
 */
package com.rentenia.live.retrofit;

import android.text.TextUtils;

import com.rentenia.live.config.DeviceConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostInterceptors {
    public static class HostTypeInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();

            // TextUtils.isEmpty treats a missing header and an empty one alike.
            if (!TextUtils.isEmpty(request.header("HostType"))) {
                Request.Builder builder = request.newBuilder();
                switch (request.header("HostType")) {
                    case "AAA":
                        builder.url(DeviceConfig.getEpgUriConfig().getAaaUrl() + url.substring(DeviceConfig.getEpgUriConfig().getBaseUrl().length()));
                        break;
                    case "StartUp":
                        builder.url(DeviceConfig.getEpgUriConfig().getStartUpUrl() + url.substring(DeviceConfig.getEpgUriConfig().getBaseUrl().length()));
                        break;
                    case "Channel":
                        builder.url(DeviceConfig.getEpgUriConfig().getChannelUrl() + url.substring(DeviceConfig.getEpgUriConfig().getBaseUrl().length()));
                        break;
                    case "MediaAssets":
                        builder.url(DeviceConfig.getEpgUriConfig().getMediaAssetsUrl() + url.substring(DeviceConfig.getEpgUriConfig().getBaseUrl().length()));
                        break;
                    default:
                        // An unrecognised HostType value sends the original request as is.
                        return chain.proceed(chain.request());
                }
                return chain.proceed(builder.build());
            } else {
                return chain.proceed(chain.request());
            }

        }
    }
}
