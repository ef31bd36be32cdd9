package com.obsavio.live.mvp.model.parameter;

/**
 * 获取播放地址的参数，带上直播鉴权返回的authTimestamp与playAuthSign
 */
public class PlayAddressParameter extends BaseEpgParameter {

    public String videoId;
    public String videoType;
    public String beginTime;
    public String endTime;
    public String authTimestamp;
    public String playAuthSign;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAuthTimestamp(String authTimestamp) {
        this.authTimestamp = authTimestamp;
    }

    public void setPlayAuthSign(String playAuthSign) {
        this.playAuthSign = playAuthSign;
    }
}
