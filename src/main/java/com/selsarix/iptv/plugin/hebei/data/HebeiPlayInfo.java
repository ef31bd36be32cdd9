/*
 * Mutable bean of playback parameters: channel and open IDs, play type, a delay, start and end
 * times, an auth flag and a product ID. Each field except accessToken has a plain getter and
 * setter. accessToken is read only by toString. No setter validates or converts its value.
 */
package com.selsarix.iptv.plugin.hebei.data;

public class HebeiPlayInfo {
    private String channelId; //频道ID

    private String openId;
    private String accessToken; // 鉴权信息

    private String playType;

    private int delayTime;//播放延迟
    //起始播放时间
    private int startTime;
    //结束播放时间
    private int endTime;

    //是否需要鉴权，默认0
    private int needAuth = 0;
    private String productId = null;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getNeedAuth() {
        return needAuth;
    }

    public void setNeedAuth(int needAuth) {
        this.needAuth = needAuth;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The output is labelled "MediaInfo", not with this class's name. It prints every field,
     * including accessToken exactly as stored.
     */
    @Override
    public String toString() {
        return "MediaInfo{" +
                "channelId='" + channelId + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", playType='" + playType + '\'' +
                ", delayTime=" + delayTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", needAuth=" + needAuth +
                ", productId='" + productId + '\'' +
                '}';
    }
}
