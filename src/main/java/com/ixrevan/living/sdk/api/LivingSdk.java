/*
 * Public contract of the live-streaming SDK. Its implementation lives in a separately loaded apk
 * and is reached through LivingSdkImp, which forwards every call. Results arrive through the
 * listener and callback arguments rather than return values, except for resetPreviewTime.
 */
package com.ixrevan.living.sdk.api;

import android.content.Context;

import com.ixrevan.living.sdk.api.interfaces.CategoryListener;
import com.ixrevan.living.sdk.api.interfaces.InitCallBack;
import com.ixrevan.living.sdk.api.interfaces.PlayUrlCallback;
import com.ixrevan.living.sdk.api.interfaces.ProgramListener;
import com.ixrevan.living.sdk.api.model.InitParams;
import com.ixrevan.living.sdk.api.model.ProgramInfo;

/**
 * 直播sdk对外暴露的能力
 * 实现交由apk反射获取
 */
public interface LivingSdk {

    /**
     * 初始化
     */
    void init(Context context, InitParams initParams, InitCallBack listener);

    /**
     * 当用户身份发生变更时更新账户信息
     *
     * @param isLogin 是否登录
     */
    void updateAccount(String userId, boolean isLogin);

    /**
     * 设置是否优先h265码流
     */
    void setH265StreamFirst(boolean h265First);

    /**
     * Delivers the category list through listener; when the implementation failed to load,
     * listener.onGetFailed is called instead.
     */
    void getCategoryList(CategoryListener listener);

    /**
     * 获取节目列表
     *
     * @param categoryId 当前分类Id
     */
    void getProgramsList(String categoryId, String pageToken, ProgramListener listener);

    /**
     * 获取播放地址
     */
    void requestPlayUrlByProgramInfo(ProgramInfo programInfo, PlayUrlCallback callback);

    /**
     * Reports a statistic event for the given program; the fallback implementation ignores it.
     */
    void statisticReport(StatisticValue statisticvalue, ProgramInfo programInfo);

    /**
     * 获取预览时长
     */
    int resetPreviewTime();

    /**
     * 暂停预览
     */
    void pausePreview();

    /**
     * open/close debug log
     */
    void debugLogSwitch(boolean on);
}
