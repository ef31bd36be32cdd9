/*
 * Fetches an app setting from a list of license hosts, then downloads the host configuration it
 * points to and passes the body to HostAddrConfig.parse along with the caller's VerifyResult
 * builder. fetchSettings drives the flow: requestAppSetting tries each base URL in turn with
 * retries, and downloadHostConfig fetches the returned domain_config URL, falling back from https
 * to http once. Each step appends progress to the same builder, which is returned even when a step
 * fails. All calls run synchronously and sleep between retries, so they belong off the main
 * thread.
 */
package com.selsarix.server.v2.server;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.server.v2.HostAddrConfig;
import com.selsarix.server.v2.ServerVerifier;
import com.selsarix.server.v2.api.ServerApiProvider;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ServerLoaderClient extends ApiServiceLoader<AppConfigApi> {


    @Override
    public Class<AppConfigApi> getServiceClass() {
        return AppConfigApi.class;
    }

    @Override
    protected String[] getBaseUrls() {

        try {
            String strProp = SkyGeneralProperties.getProperty("licenseHost");
            if (!TextUtils.isEmpty(strProp)) {
                String licenseHost[] = strProp.split("\\|");
                if (licenseHost.length >= 1) {
                    if (licenseHost[0].startsWith("http")) {
                        return licenseHost;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String[]{"https://license-server.example",
                "http://license-server.example"};
    }

    public ServerVerifier.VerifyResult.Builder fetchSettings(Map<String,
            String> headers, ServerVerifier.VerifyResult.Builder storage) {
        // Starts as the passed builder, so any failure below still returns it along with its logs.
        ServerVerifier.VerifyResult.Builder result = storage;
        try {
            try {

                storage.appendLog("server", "start");
                ServerData<AppSetting> serverData = requestAppSetting(headers, storage);
                if(null == serverData){
                    serverData = fallbackSetting();
                }
                storage.appendLog("server", "body:" + (serverData != null ? JSONObject.toJSONString(serverData) : "null"));

                // Any exception here, including one from missing data, is logged to storage and
                // leaves result as the passed builder.
                result = downloadHostConfig(serverData.data.domain_config, serverData.data.license, serverData.data.license_host, serverData.data.domain_effective_time, storage);

            } catch (Exception e) {
                e.printStackTrace();
                storage.appendLog("server", e);

            }
        } catch (Throwable t) {
            // any other failure falls back to the passed builder
        }
        result.appendLog("server", "end");
        result.setVirtualModel(headers.get("cVirtualModel"));
        return result;
    }

    private ServerData<AppSetting> requestAppSetting(Map<String, String> headers, ServerVerifier.VerifyResult.Builder storage) {
        ServerData<AppSetting> serverData = null;
        Map<String, String> newHeaders = new HashMap<>();
        if (headers != null) {
            newHeaders.putAll(headers);
        }
        Logger.info("ServerLoaderClient", "headers:" + JSONObject.toJSONString(newHeaders));
        storage.appendLog("app-setting", "headers:" + JSONObject.toJSONString(newHeaders));

        // Tries the base URLs in index order and returns on the first successful response that
        // carries data. getBaseUrls is read again here, so it must return as many URLs as it did
        // at construction for getApi(i) to be valid.
        for (int i = 0; i < getBaseUrls().length; i++) {
            int retry = 3;
            // Post-decrement makes this loop run four times per URL (retry is 3, 2, 1, 0). Only
            // exceptions trigger the sleep, so an unsuccessful HTTP status retries at once.
            while (retry-- >= 0) {
                try {
                    retrofit2.Response<ServerData<AppSetting>> response = getApi(i).getAppConfig(newHeaders, ServerApiProvider.prefix).execute();
                    storage.appendLog("app-setting", "response code " + response.code());
                    if (response.isSuccessful()) {
                        serverData = response.body();
                        if (serverData != null && serverData.data != null) {
                            Logger.info("ServerLoaderClient", "serverData.data :" + serverData.data.toString());
                            if (i == 1) {
                                if (!TextUtils.isEmpty(serverData.data.domain_config) && serverData.data.domain_config.startsWith("https")) {
                                    serverData.data.domain_config = serverData.data.domain_config.replaceFirst("https", "http");
                                }
                            }
                            return serverData;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    storage.appendLog("app-setting", e);
                    try {
                        // Waits 10 s plus a random offset in [-5 s, +5 s), so between 5 and 15
                        // seconds.
                        Thread.sleep(10000
                                + (long) ((Math.random() - 0.5) * 2 * 5 * 1000));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Null if every attempt failed; it can also be the last successful body whose data was
        // null.
        return serverData;
    }

    public ServerVerifier.VerifyResult.Builder downloadHostConfig(
            String configUrl, String license, String licenseHost,
            long expirationTime, ServerVerifier.VerifyResult.Builder storage) {

        // Recorded before the loop; it decides whether the single http fallback runs at the end.
        boolean https = configUrl.startsWith("https");
        int errorCode = 1;
        storage.appendLog("download", "start " + configUrl);
        int retry = 3;
        ServerVerifier.VerifyResult.Builder ret = storage;
        while (retry-- >= 0) {
            final Request request;
            // An empty URL ends the loop at once with no request made and errorCode still 1.
            if (!TextUtils.isEmpty(configUrl)) {
                try {
                    request = new Request.Builder().url(configUrl)
                                                   .build();
                    Response response = httpClient.newCall(request).execute();
                    storage.appendLog("download", "response code " + response.code());
                    if (response.isSuccessful()) {
                        storage.setLicense(license);
                        // Converts seconds into an absolute deadline in milliseconds; for example,
                        // 3600 gives now + 3,600,000 ms.
                        storage.setExpirationTime(expirationTime * 1000 + System.currentTimeMillis());
                        storage.setLicenseHost(licenseHost);
                        ret = HostAddrConfig.parse(response.body().string(), storage);
                        errorCode = 0;
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    storage.appendLog("download", e);
                    try {
                        Thread.sleep(10000
                                + (long) ((Math.random() - 0.5) * 2 * 5 * 1000));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                break;
            }
        }

        ret.appendLog("download", "end");

        // Repeats the whole download once over http. The replaced URL no longer starts with
        // "https", so the recursion stops after one level, and its logs go into the same builder.
        if (https && errorCode != 0) {
            return downloadHostConfig(configUrl.replaceFirst("https", "http"),
                    license, licenseHost, expirationTime, ret);
        }
        return ret;
    }

    private ServerData<AppSetting> fallbackSetting(){
        return null;
    }

}
