/*
 * Defines how DLNA resources are prepared. dlnaPrepare starts the work for a token, URL and
 * resolution, and outcomes are delivered to the prepared or error listener registered through the
 * two setters.
 */
package com.ixrerix.dvblive.sdk.dlna;

import com.ixrerix.dvblive.sdk.IPluginContext;

public interface IDlnaCore {

    /**
     * 初始化DLNA资源
     */
    void dlnaPrepare(IPluginContext context,String token,String url,int resolution);

    /**
     * 设置DLNA资源准备事件监听
     */
    void setOnDlnaPreparedListener(OnDlnaPreparedListener listener);

    /**
     * 设置DLNA资源准备异常时监听
     */
    void setOnDlnaErrorListener(OnDlnaErrorListener listener);
}
