package com.selsarix.vippay.http.method;

import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.http.core.BaseHttpService;
import com.selsarix.vippay.http.core.HttpResult;
import com.selsarix.vippay.http.core.ResultCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Texts the server keeps under opaque SPEC_TEXT keys (ApiUrls.wxHost), such as the QR content of
 * the customer-service and gold-VIP pages. The tree names no endpoint for them; this one asks
 * /v1/config/getSpecText with the key.
 */
public class WxPayConfigMethod extends BaseHttpService<WxPayConfigMethod.Api> {

    public interface Api {
        @GET("/v1/config/getSpecText")
        HttpResult<String> getSpecText(@Query("key") String key);
    }

    @Override
    public String baseUrl() {
        return ApiUrls.wxHost;
    }

    @Override
    public int timeoutSeconds() {
        return 10;
    }

    @Override
    public Class<Api> serviceClass() {
        return Api.class;
    }

    public void requestWxPayConfig(ResultCallback<String> callback, String key) {
        try {
            callback.onSuccess(VipPayMethod.dataOf(createService().getSpecText(key)));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
