package com.lanvezo.app.library.sdk.http;

import android.content.Context;

/**
 * Network operations of the SDK; every call reports through an IResultCallback instead of
 * returning a value.
 */
public interface ISDKNetInterface {

    /**
     * 初始化方法
     */
    void preInit(Context context, boolean isDebug, int interfaceEnvironmentType);

    /**
     * 分步加载方法
     */
    void init(String productlineCode, String sdkToken, String appKey, IResultCallback callback);

    /**
     * 加载方法
     */
    void init(String productlineCode, String sdkToken, IResultCallback callback);

    /**
     * 登陆方法
     *
     * @param userId 用户id
     */
    void login(String userId, IResultCallback callback);


    /**
     * 退出登陆接口
     */
    void logout(IResultCallback callback);

    /**
     * 获取点播频道
     *
     * @param params trackFields
     */
    void getTvs(IResultCallback callback, String... params);

    /**
     * 获取电播产品所有分集
     *
     * @param params trackFields
     */
    void getTVPrograms(String tvId, IResultCallback callback, String... params);

    /**
     * 获取电播分集所有编码率
     *
     * @param params trackFields
     */
    void getTVProgramRates(String pId, IResultCallback callback, String... params);

    /**
     * 获取当前直播
     *
     * @param params trackFields
     */
    void getLiveNow(String tvId, IResultCallback callback, String... params);

    /**
     * 获取当前未开始的直播
     *
     * @param params trackFields
     */
    void getLiveNow(String tvId, boolean isPreview, IResultCallback callback, String... params);

    /**
     * 获取播放链接
     *
     * @param params trackFields
     */
    void getLiveUrl(String tvId, String quality, IResultCallback callback, String... params);

    /**
     * 获取当前未开始直播播放链接
     *
     * @param params trackFields
     */
    void getLiveUrl(String tvId, String quality, boolean isPreview, IResultCallback callback, String... params);

    /**
     * 检查试看时长
     *
     * @param params trackFields
     */
    void checkTrialTime(IResultCallback callback, String... params);

    /**
     * 华为网络检测
     */
    void hwDetectNetwork(String sdkToken, String appKey, IResultCallback callback);
}
