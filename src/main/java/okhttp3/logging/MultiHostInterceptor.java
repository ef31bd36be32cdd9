/*
 * Retries a failed request against alternative base addresses chosen by its multiUrlType header.
 * The first attempt goes out unchanged. If it throws or returns a non-2xx response, the header
 * value selects a list from the map given to the constructor. The original URL's path and query
 * are then appended to each listed base in turn, skipping the request's own base and duplicates.
 * The first successful response is returned. When no alternative applies, the original response is
 * returned, or its exception is rethrown if there was no response.
 */
package okhttp3.logging;

import com.selsarix.common.log.logger.ProxyLog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置地址和前面的地址相同，避免重复请求
 *
 */

public class MultiHostInterceptor implements Interceptor {

    /**
     * Header whose value keys mHostMaps; it is removed from the request before any alternative
     * host is tried.
     */
    public static final String KEY_URL_TYPE = "multiUrlType";
    private Map<String, List<String>> mHostMaps;
    private List<String> mRequestLists = new ArrayList<>();

    public MultiHostInterceptor(Map<String, List<String>> hosts) {
        mHostMaps = hosts;
    }

    @SneakyThrows
    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();

        Response response = null;
        IOException ex = null;
        try {
            // The IOException is caught so the fallback hosts can still be tried, and kept in ex
            // so it can be rethrown if no host yields a response.
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            ex = e;
            print("first fail:" + request.url());
        }

        // 检查是否请求成功
        String urlType = request.header(KEY_URL_TYPE);
        if (checkSuccessResponse(response)) {
            if (urlType != null) {
                request.newBuilder().removeHeader(KEY_URL_TYPE);
            }
            return response;
        }

        // 检查 urlType 是否有效
        if (urlType == null) {
            print("url key should not be null!");
            // Response is null only when the first proceed threw, so ex is set here.
            if(response==null)throw ex;
            return response;
        } else {
            request = request.newBuilder().removeHeader(KEY_URL_TYPE).build();
        }

        // 检查 urlType 是否是空的 String
        if (urlType.trim().length() == 0) {
            print("url key should not be empty!");
            if(response==null)throw ex;
            return response;
        }

        // 检查 mHostMaps 是否是空的
        if (mHostMaps == null) {
            print("mHostMaps should not be null!");
            if(response==null)throw ex;
            return response;
        }

        // 检查 mHostMaps 是否有这单资源对应的源地址
        List<String> sourceHosts = mHostMaps.get(urlType);
        if (sourceHosts == null || sourceHosts.size() == 0) {
            print("source hosts is empty!");
            if(response==null)throw ex;
            return response;
        }

        URL oldUrl = request.url().url();
        String base = oldUrl.getProtocol() + "://" + oldUrl.getHost() ;

        // 如果只备备用一个
        if (sourceHosts.size() == 1) {
            // With a single candidate there is one extra attempt, and its exception propagates
            // directly instead of being caught.
            String host = sourceHosts.get(0);
            if (base.equals(host)) {
                if(response==null)throw ex;
                return response;
            }

            // The unsuccessful first response is closed before the same chain is used for another
            // call.
            if (response != null) response.close();
            String file = oldUrl.getFile();
            String newUrl = host + file;

            Request newRequest = request.newBuilder()
                    .url(newUrl)
                    .build();

            print("try only : " + newUrl);
            return chain.proceed(newRequest);
        }

        // Drops the current base and repeats while keeping order, e.g. sources [A, B, A, C] with
        // current base A give [B, C].
        List<String> useHosts = new ArrayList<>();
        for (String host : sourceHosts) {
            if (base.equals(host)) {
                continue;
            }
            if (!useHosts.contains(host)) {
                useHosts.add(host);
            }
        }

        int useHostsSize = useHosts.size();
        if (useHostsSize == 0) {
            print("useHostsSize is 0");
            if(response==null)throw ex;
            return response;
        }

        // 请求接下来的请求
        for (int i = 0; i < useHostsSize; i++) {
            String interUrl = useHosts.get(i) + oldUrl.getFile();
            Request newRequest = request.newBuilder()
                    .url(interUrl)
                    .build();
            try {
                if (response != null) response.close();
                // Each attempt replaces response; a throwing attempt sets it to null, so the final
                // check rethrows the latest exception only if the last host failed that way.
                response = chain.proceed(newRequest);
                print("retry " + i + ",code=" + response.code() + ",url=" + interUrl);
            } catch (IOException e) {
                response = null;
                ex = e;
                e.printStackTrace();
                print("Fail " + i + ",url=" + interUrl);
            }

            if(checkSuccessResponse(response)){
                return response;
            }
        }

        // Reached when every alternative failed: returns the last non-2xx response, or rethrows
        // the last IOException.
        if(response==null)throw ex;
        return response;
    }

    /**
     * Success means a non-null response with a 2xx code.
     */
    private boolean checkSuccessResponse(Response response) {
        if (response != null && response.isSuccessful())
            return true;
        return false;
    }

    /**
     * Falls back to standard output when the logger throws.
     */
    private void print(String s) {
        try {
            ProxyLog.debug(TAG,s);
        } catch (Exception e) {
            System.out.println(TAG+"=>"+s);
        }
    }

    public static final String TAG = "Interceptor_Multi";
}
