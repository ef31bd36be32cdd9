/*
 * Sends the app-store requests declared by AppApi through BaseApi. Each call builds a service
 * proxy for AppApi with createService and hands its arguments to it, while this class supplies the
 * production and test base URLs and no extra interceptor. getUpdatePolicy replaces two of its
 * arguments with fixed values, and both download calls pass theirs through unchanged.
 */
package com.selsarix.upgradeself.net.impl;

import retrofit2.Call;

import com.selsarix.appissuesdk.data.AppInfo;
import com.selsarix.appissuesdk.impl.BrandConfig;
import com.selsarix.upgradeself.bean.AppUpdatePolicyDTO;
import com.selsarix.upgradeself.net.api.AppApi;
import com.selsarix.upgradeself.api.BaseApi;

import okhttp3.Interceptor;

public class AppApiImpl extends BaseApi implements AppApi {

    /**
     * The production base URL depends on the brand: "Common" uses one store host, every other
     * brand uses the other.
     */
    @Override
    public String getOnlineUrl() {
        String url = "";
        if ("Common".equals(BrandConfig.getBrand())) {
            url = "https://api.store.alpha.example/appstorev3/";
        } else {
            url = "https://main.beta.example/appstore/appstorev3/";
        }
        return url;
    }

    @Override
    public String getTestUrl() {
        // The test base URL is the same for every brand, unlike getOnlineUrl.
        return "http://dev.beta.example/appstore/appstorev3/";
    }

    @Override
    protected Interceptor getInterceptor() {
        return null;
    }

    @Override
    public Call<AppUpdatePolicyDTO> getUpdatePolicy(String pkgInfos, String policy, String launcher, String appInnerUpdate, String cVaid) {
        // The launcher and appInnerUpdate arguments are ignored here; the request always sends
        // launcher "0" and appInnerUpdate "1".
        return createService(AppApi.class).getUpdatePolicy(pkgInfos, policy, "0", "1",cVaid);
    }

    @Override
    public Call<AppInfo.DownloadInfo> getDownloadInfo(String pkg,String cVaid) {
        return createService(AppApi.class).getDownloadInfo(pkg,cVaid);
    }

    @Override
    public Call<AppInfo.DownloadInfo> getDownloadInfoForDevice(String pkg, String cUpdateDeviceBrand, String cUpdateDeviceType, String appInnerUpdate,String cVaid) {
        // Unlike getUpdatePolicy, this call forwards appInnerUpdate exactly as the caller gave it.
        return createService(AppApi.class).getDownloadInfoForDevice(pkg, cUpdateDeviceBrand, cUpdateDeviceType, appInnerUpdate,cVaid);
    }
}
