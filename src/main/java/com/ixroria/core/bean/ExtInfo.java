/*
 * Holds the extra playback parameters for one item as plain strings: the token, the rate key, the
 * video id, the play type, and a start and end time. Each field is public and also has a plain
 * getter and setter with no checks, parsing or defaults, so every value stays null until it is
 * set.
 */
package com.ixroria.core.bean;

/**
 * 扩展信息数据对象
 */
public class ExtInfo {

    public String accessToken;//需要用到的token
    public String codingPro;//用来区分播放码
    public String contentId;//视频id
    public String endTime;//直播结束时间
    public String playType;//播放类型,区分直播,点播,回看,时移
    /**
     * Nothing here ties this value to playType; callers decide when it is filled.
     */
    public String playbillId;//节目id(回看)
    public String startTime;//开始时间(直播&回看)


    public String getAccessToken() {
        return accessToken;
    }

    public String getCodingPro() {
        return codingPro;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlaybillId() {
        return playbillId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCodingPro(String codingPro) {
        this.codingPro = codingPro;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlaybillId(String playbillId) {
        this.playbillId = playbillId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
