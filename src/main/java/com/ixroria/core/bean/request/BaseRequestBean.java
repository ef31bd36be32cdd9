/*
 * Common base for the playlist request beans. It carries the video or channel id, the file token
 * and the rate key that every subclass inherits.
 */
package com.ixroria.core.bean.request;

/**
 * 播放列表请求bean类
 * 封装一些通用参数
 */

public class BaseRequestBean {
    public String videoId;//视频id、频道id
    public String accessToken;//文件令牌
    public String codingPro;//文件码率标示key

    public BaseRequestBean() {
    }

    /**
     * Stores the three values as given; the no-argument constructor leaves all of them null.
     */
    public BaseRequestBean(String videoId, String accessToken, String codingPro) {
        this.videoId = videoId;
        this.accessToken = accessToken;
        this.codingPro = codingPro;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCodingPro() {
        return codingPro;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCodingPro(String codingPro) {
        this.codingPro = codingPro;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
