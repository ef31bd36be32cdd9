package com.selsarix.os.idmanager.service.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selsarix.os.idmanager.service.auth.HmacSigner;
import com.selsarix.os.idmanager.service.data.UdidInfo;
import com.selsarix.os.idmanager.service.http.BaseUrlConfig;
import com.selsarix.os.idmanager.service.http.HttpResult;
import com.selsarix.os.idmanager.service.http.ResultCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One signed POST to the id server: path on BaseUrlConfig's address, the body's HMAC digest as
 * given, the date and the signature of the request line (HmacSigner). The answer is an HttpResult
 * whose data, when present, is the udid check's UdidInfo.
 */
public class HttpRequest2 {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final String path;
    private final String bodyDigest;

    public HttpRequest2(String path, String bodyDigest) {
        this.path = path;
        this.bodyDigest = bodyDigest;
    }

    public void post(RequestBody body, final ResultCallback<HttpResult> callback) {
        String gmt = HmacSigner.currentGmtTime();
        Request request = new Request.Builder()
                .url(BaseUrlConfig.getInstance().getBaseUrl() + path)
                .header("Date", gmt)
                .header("X-HMAC-DIGEST", bodyDigest)
                .header("X-HMAC-SIGNATURE", HmacSigner.hmacHeaderDigest(gmt, path, bodyDigest))
                .post(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpResult result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = JSON.parseObject(response.body().string(), new TypeReference<HttpResult<UdidInfo>>() {
                    });
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                } finally {
                    response.close();
                }
                callback.onResult(result);
            }
        });
    }
}
