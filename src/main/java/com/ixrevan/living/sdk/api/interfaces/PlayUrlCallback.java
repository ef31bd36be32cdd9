package com.ixrevan.living.sdk.api.interfaces;

import com.ixrevan.living.sdk.api.model.ProgramInfo;

/**
 * description：获取播放地址返回接口
 */
public interface PlayUrlCallback {

    /**
     * 成功返回 播放地址
     * @param playUrl 播放地址
     * @param nextItem 下个节目信息
     * @param limitTime 试看限时
     */
    void onSuccess(String playUrl, ProgramInfo nextItem,long limitTime);

    /**
     * 试看结束时回调
     * @param nextItem 下个节目信息
     */
    void onPreviewComplete(ProgramInfo nextItem);

    /**
     * Codes passed to onFalse: 406 and 407 end a trial, 408 is a general failure.
     */
    int ERROR_CODE_TRY_ONCE_END = 406;
    int ERROR_CODE_TRY_TIME_END = 407;
    int ERROR_CODE_ON_FALSE = 408;

    /**
     * 获取播放地址失败
     * @param code 错误码
     */

    void onFalse(int code);
}
