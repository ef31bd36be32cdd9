package com.lanvezo.app.live.listener;

import com.lanvezo.app.view.VideorateInfo;

import java.util.List;

/**
 * Callbacks for one channel request. definition carries the tag the caller passed in.
 */
public interface LiveResultListener {
    /**
     * 取流返回URl
     *
     * @param url        返回的url
     * @param definition 清晰度的定义
     */
    void onUrl(String channelName, String definition, String url, String liveName);

    /**
     * 取流发生错误
     *
     * @param definition 清晰度的定义
     */
    void onError(String channelName, int errorCode, String errorMsg, String definition);

    /**
     * 取流成功后，返回码率列表
     *
     * @param rates      码率列表
     * @param definition 清晰度的定义
     */
    void onRates(String channelName, String definition, List<VideorateInfo> rates);

    /**
     * definition here holds the play-info code, not the tag. validSeconds is -1 when no limited
     * window applies.
     */
    void onPlayInfo(String channelName, String definition, int validSeconds, boolean needResetTime);
}
