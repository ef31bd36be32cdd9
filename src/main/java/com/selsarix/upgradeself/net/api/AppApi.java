/*
 * Declares the Retrofit endpoints the upgrade client calls: one GET fetching an update policy for
 * a set of packages, and two GETs on the same download path that return download info for one
 * package, the second also sending device brand, type and an in-app-update flag. Each parameter
 * becomes a query-string entry under the name in its annotation. Every method returns an
 * unexecuted Call, so the caller chooses between a blocking execute and an asynchronous enqueue.
 */
package com.selsarix.upgradeself.net.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.selsarix.appissuesdk.data.AppInfo;
import com.selsarix.upgradeself.bean.AppUpdatePolicyDTO;

public interface AppApi {

    /**
     * 软件管理策略
     */
    @GET("appUpdateWithPolicy")
    Call<AppUpdatePolicyDTO> getUpdatePolicy(@Query("pkgInfos") String pkgInfos,
                                            @Query("policy") String policy,
                                            @Query("launcher") String launcher,
                                            @Query("appInnerUpdate") String appInnerUpdate,
                                            @Query("cVaid") String cVaid);


    /**
     * 获取下载链接
     */
    @GET("download")
    Call<AppInfo.DownloadInfo> getDownloadInfo(@Query("pkg") String pkg, @Query("cVaid") String cVaid);


    /**
     * 获取下载链接
     */
    @GET("download")
    Call<AppInfo.DownloadInfo> getDownloadInfoForDevice(@Query("pkg") String pkg,
                                                       @Query("cUpdateDeviceBrand") String cUpdateDeviceBrand,
                                                       @Query("cUpdateDeviceType") String cUpdateDeviceType,
                                                       @Query("appInnerUpdate") String appInnerUpdate,
                                                       @Query("cVaid") String cVaid);

}
