/*
 * Time-shift request that adds a day count and a begin time to the inherited id, token and rate
 * key.
 */
package com.ixroria.core.bean.request;

/**
 * 时移播放列表请求bean类
 */

public class TimeShiftRequestBean extends BaseRequestBean {

    public String day;//回看天数
    public String beginTime;

    public TimeShiftRequestBean(){}

    /**
     * Argument order differs from the base constructor: codingPro comes last here but is passed
     * third to super, so positions are not interchangeable between the two constructors.
     */
    public TimeShiftRequestBean(String videoId, String accessToken, String day, String beginTime, String codingPro) {
        super(videoId, accessToken, codingPro);
        this.day = day;
        this.beginTime = beginTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDay() {
        return day;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "TimeShiftRequestBean{" +
                "day='" + day + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", videoId='" + videoId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", codingPro='" + codingPro + '\'' +
                '}';
    }
}
