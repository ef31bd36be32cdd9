package com.rentenia.live.listener;

/**
 * Callbacks for requestLiveAuth; success arrives only after both the auth and play-address
 * requests succeed.
 */
public interface PlayAuthListener {
    /**
     * 获取视频播放地址成功 success
     *
     * @param videoId    频道id
     * @param authType   鉴权类型: "pass" 或 "half"
     * @param tryTimes   鉴权返回的尝试次数
     * @param playingUrl 视频播放地址
     */
    void onPlayAddress(String videoId, String authType, int tryTimes, String playingUrl);

    /**
     * 获取视频播放地址失败 failure
     *
     * @param videoId 频道id
     * @param code    错误码
     * @param msg     错误消息
     */
    void onPlayAuthFailure(String videoId, String code, String msg);

}
