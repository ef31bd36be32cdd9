package com.selsarix.upgradeself.net.api;

import c.b_2;
import c.b.f;
import c.b.t;

import com.selsarix.appissuesdk.data.AppInfo;
import com.selsarix.upgradeself.bean.AppUpdatePolicyDTO;

/**
 * Retrofit-style service contract; every method is a GET whose arguments go out as query
 * parameters under the names given in the annotations.
 */
public interface AppApi {

    /**
     * 软件管理策略
     */
    @f(a = "appUpdateWithPolicy")
    b_2<AppUpdatePolicyDTO> getUpdatePolicy(@t(a = "pkgInfos") String pkgInfos,
                                            @t(a = "policy") String policy,
                                            @t(a = "launcher") String launcher,
                                            @t(a = "appInnerUpdate") String appInnerUpdate,
                                            @t(a = "cVaid") String cVaid);


    /**
     * 获取下载链接
     */
    @f(a = "download")
    b_2<AppInfo.DownloadInfo> getDownloadInfo(@t(a = "pkg") String pkg, @t(a = "cVaid") String cVaid);


    /**
     * 获取下载链接
     */
    @f(a = "download")
    b_2<AppInfo.DownloadInfo> getDownloadInfoForDevice(@t(a = "pkg") String pkg,
                                                       @t(a = "cUpdateDeviceBrand") String cUpdateDeviceBrand,
                                                       @t(a = "cUpdateDeviceType") String cUpdateDeviceType,
                                                       @t(a = "appInnerUpdate") String appInnerUpdate,
                                                       @t(a = "cVaid") String cVaid);

}
