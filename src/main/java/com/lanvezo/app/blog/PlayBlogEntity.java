/*
 * Holds one playback log event and turns it into the key-value map that is passed to the log
 * sender. Its fields are strings or ints, and each one starts as an empty string or zero. Setters
 * fill in the video fields. toMap then copies only the non-empty strings, each under a fixed key,
 * and always adds the three int counters as decimal strings. The map's size therefore depends on
 * which fields were filled in.
 */
package com.lanvezo.app.blog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayBlogEntity {

    //错误码
    private String errorCode2 = "";
    private String errorCode = "";

    private String videoId = "";
    private String videoName = "";
    private String bitrate = "";

    private String videoPlayUrl = "";//播放地址
    private String videoLength = "";//视频长度
    private String videoType = "";//0：直播，1：点播
    /**
     * Unlike the string fields, type is always written by toMap, so its default of 0 is sent even
     * if setType was never called.
     */
    private int type = 0;
    //当前播放的位置
    private String videoProgress = "";
    private String ownId = "";

    //播放开始：0 播放暂停：1  播放结束:2 加载:3  缓冲中：4 续播成功：5 错误:6  回到前台展示:7  放入后台:8  完成加载开始播放:9
    private int bhvValue = 0;
    private String traceId="";
    private String traceInfo="";
    //第几步
    private int num = 0;

    //点击详情传xid
    private String xid = "";

    /**
     * toMap reads this field directly and sends it as feed_length.
     */
    private String feedLength = "";

    private String tabName = "";

    public String getErrorCode2() {
        return errorCode2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public void setVideoProgress(String videoProgress) {
        this.videoProgress = videoProgress;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoProgress() {
        return videoProgress;
    }

    public String getOwnId() {
        return ownId;
    }

    public int getBhvValue() {
        return bhvValue;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTraceInfo() {
        return traceInfo;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public String getXid() {
        return xid;
    }

    public Map<String, String> toMap() {
        // A fresh HashMap is built on each call, so a caller can change the result without
        // affecting this entity.
        final Map<String, String> data = new HashMap<>();
        // TextUtils.isEmpty is true for both null and an empty string, so a field set to null is
        // left out of the map just like an unset field.
        if (!TextUtils.isEmpty(errorCode2)) {
            data.put("error_code2", getErrorCode2());
        }
        if (!TextUtils.isEmpty(errorCode)) {
            data.put("error_code", getErrorCode());
        }
        if (!TextUtils.isEmpty(videoId)) {
            data.put("video_id", getVideoId());
        }
        if (!TextUtils.isEmpty(videoName)) {
            data.put("video_name", getVideoName());
        }
        if (!TextUtils.isEmpty(bitrate)) {
            data.put("bitrate", getBitrate());
        }
        if (!TextUtils.isEmpty(videoPlayUrl)) {
            data.put("video_play_url", getVideoPlayUrl());
        }
        if (!TextUtils.isEmpty(videoLength)) {
            data.put("video_length", getVideoLength());
        }
        if (!TextUtils.isEmpty(videoType)) {
            data.put("video_type", getVideoType());
        }
        if (!TextUtils.isEmpty(videoProgress)) {
            data.put("video_progress", getVideoProgress());
        }
        if (!TextUtils.isEmpty(ownId)) {
            data.put("ownid", getOwnId());
        }
        if (!TextUtils.isEmpty(traceId)) {
            data.put("traceId", getTraceId());
        }
        if (!TextUtils.isEmpty(traceInfo)) {
            data.put("traceInfo", getTraceInfo());
        }
        if (!TextUtils.isEmpty(xid)) {
            data.put("xid", getXid());
        }
        if (!TextUtils.isEmpty(feedLength)) {
            data.put("feed_length", feedLength);
        }
        if (!TextUtils.isEmpty(tabName)) {
            data.put("tab_name", tabName);
        }
        // The three int fields are added unconditionally. For example, with only videoId set to
        // v1, the result is {video_id=v1, bhv_value=0, type=0, num=0}.
        data.put("bhv_value", String.valueOf(getBhvValue()));
        data.put("type", String.valueOf(getType()));
        data.put("num", String.valueOf(getNum()));
        return data;
    }

    @Override
    public String toString() {
        // Lists only the two error codes and the seven video fields. Ids, trace data, xid, the
        // feed and tab fields and the counters are left out, so the output does not match toMap.
        return "PlayBlogEntity{" +
                "error_code2='" + errorCode2 + '\'' +
                ", error_code='" + errorCode + '\'' +
                ", video_id='" + videoId + '\'' +
                ", video_name='" + videoName + '\'' +
                ", bitrate='" + bitrate + '\'' +
                ", video_play_url='" + videoPlayUrl + '\'' +
                ", video_length='" + videoLength + '\'' +
                ", video_type='" + videoType + '\'' +
                ", video_progress='" + videoProgress + '\'' +
                '}';
    }
}
