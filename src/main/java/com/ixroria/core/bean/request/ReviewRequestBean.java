/*
 * Review request that adds a begin time, a day count and a segment length to the inherited id,
 * token and rate key, all as strings.
 */
package com.ixroria.core.bean.request;

/**
 * 回看播放列表请求bean类
 */

public class ReviewRequestBean extends BaseRequestBean {

    public String beginTime;
    public String day;//回看天数
    /**
     * Kept as text; nothing here parses it or checks it against day or beginTime.
     */
    public String timeLen;//一个直播视频包含多个小的视频,每个视频的播放时长

    public String getBeginTime() {
        return beginTime;
    }

    public String getDay() {
        return day;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    @Override
    public String toString() {
        return "VodRequestBean{" +
                ", videoId='" + videoId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", codingPro='" + codingPro + '\'' +
                '}';
    }
}
