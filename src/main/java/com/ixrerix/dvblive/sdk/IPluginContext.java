package com.ixrerix.dvblive.sdk;

import android.app.Activity;
import android.content.Context;

import com.ixrerix.dvblive.sdk.playersdk.IUpdateProvideAdInfo;

/**
 * Plugin上下文.
 */
public interface IPluginContext {
    /**
     * 获取当前activity
     */
    Activity getHostActivity();

    /**
     * 获取当前appContext
     */
    Context getAppContext();

    /**
     * 获取log的本地路径
     */
    @Deprecated
    String getLogPath();

    /**
     * 获取so库路径
     */
    @Deprecated
    String getSoLibPath();

    /**
     * 播放器手动插入广告
     */
    void setUpdateProvideAdInfo(IUpdateProvideAdInfo updateProvideAdInfo);
    /**
     * 获取广告插播入口接口
     */
    IUpdateProvideAdInfo getUpdateProvideAdInfo();
}
