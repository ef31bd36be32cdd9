/*
 * An OkHttp interceptor that adds headers to every request: the original host under multiUrlType,
 * then the common headers from CommonHeaderServerHolder merged with extraHeaders. Any failure
 * while it gathers headers is printed, and the request still proceeds with the headers added so
 * far.
 */
package com.selsarix.iptv.plugin.common.network.interceptor;

import android.text.TextUtils;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.plugin.api.client.CommonHeaderServerHolder;
import com.selsarix.iptv.plugin.common.util.AppInfo2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用的网络请求拦截器
 * <p>
 * 通用的网络请求头包装参数
 */
public class CommonRequestInterceptor implements Interceptor {
    private String originHost = "";
    /**
     * Nothing in this class fills it; when it is non-empty, its entries override common headers of
     * the same name.
     */
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Rebuilt on every request rather than reused.
     */
    private  Map<String, String> commonHeaders = null;

    /**
     * 注入原始的域名
     */
    public CommonRequestInterceptor(String originHost) {
        this.originHost = originHost;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        try {
            //添加原始域名的header
            if (!TextUtils.isEmpty(originHost)) {
                builder.addHeader("multiUrlType", originHost);
                Logger.info("CommonRequestInterceptor", "add MultiHostInterceptor mOrigineHost = " + originHost);
            }

            HashMap<String, String> tmp = null;
            try {
                // If this call fails, tmp stays null and the request falls back to an empty header
                // map.
                tmp = CommonHeaderServerHolder.getInstance().getHeaders(AppInfo2.getApplication(), null);
            } catch (Exception e) {
                System.out.println("mm****"+e.getMessage());
                e.printStackTrace();
            }


            if (tmp == null || tmp.isEmpty()) {
                Logger.warn("CommonRequestInterceptor", "commonHeaderMap cur is null !!!");
                commonHeaders = new HashMap<>();
            } else {
                // Copied so that putAll below leaves the holder's map unchanged.
                commonHeaders = new HashMap<>(tmp);
                Logger.warn("CommonRequestInterceptor", "commonHeaderMap cur is not null !!!");
            }
            if (!this.extraHeaders.isEmpty()) {
                commonHeaders.putAll(extraHeaders);
            }

            if (commonHeaders != null && commonHeaders.size() > 0) {
                for (String tKey : commonHeaders.keySet()) {
                    // addHeader appends rather than replaces, so a name already on the request is
                    // sent twice; null values become empty strings.
                    builder.addHeader(tKey, commonHeaders.get(tKey) == null ? "" : commonHeaders.get(tKey));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.proceed(builder.build());
    }
}
