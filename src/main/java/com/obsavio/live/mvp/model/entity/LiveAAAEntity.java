/*
 * Holds the reply to a live-stream authorization request; its authTimestamp and playAuthSign pair
 * also appears in StartAAAEntity.ExtendBean.
 */
package com.obsavio.live.mvp.model.entity;

/**
 * 直播鉴权回调
 */
public class LiveAAAEntity {
    /**
     * Stays 0 when the reply never sets it.
     */
    private int tryTimes;//剩余尝试登录次数
    private String type;//类型
    /**
     * Kept as a string; nothing here parses it.
     */
    private String authTimestamp;//授权过期时间
    private String playAuthSign;//播放串流加密串

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthTimestamp() {
        return authTimestamp;
    }

    public void setAuthTimestamp(String authTimestamp) {
        this.authTimestamp = authTimestamp;
    }

    public String getPlayAuthSign() {
        return playAuthSign;
    }

    public void setPlayAuthSign(String playAuthSign) {
        this.playAuthSign = playAuthSign;
    }
}
