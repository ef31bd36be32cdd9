/*
 * Describes the video a player is currently handling: its url, duration and frame size, the
 * available streams and definitions, and flags for live, preview, offline, DRM, DLNA support and
 * buffering. Every field is public and mirrored by a plain getter and setter with no validation.
 * Both lists are therefore stored and returned as the same references passed in, and they may be
 * null.
 */
package com.ixroria.core.sharelib;

import java.util.List;

/**
 * 当前播放视频信息
 */
public final class PlayerVideoInfo {


    //视频地址信息
    public String playUrl;

    //视频信息
    public int videoDuration;
    public int videoHeight;
    public int videoWidth;

    //设备信息
    public List<StreamInfo> streamInfos;

    //标识信息
    public boolean isLive = false;
    /**
     * Has no initializer, so like the other flags it starts false; isLive is the only flag set
     * explicitly.
     */
    public boolean isPreview;
    /**
     * Preview length that goes with isPreview; no unit is fixed here.
     */
    public int previewDuration;
    public boolean isOffLine;
    public boolean isDrmVideo;
    public boolean supportDlna;
    public boolean canBuffering;

    //清晰度
    public List<Integer> allDefinitions;

    public PlayerVideoInfo() {
    }

    /**
     * The first parameter becomes videoDuration. All other fields keep their defaults, which
     * leaves the lists null and the flags false.
     */
    public PlayerVideoInfo(int timeDuration, int videoHeight, int videoWidth) {
        this.videoDuration = timeDuration;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    /**
     * 说明：播放地址
     */
    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * 说明：播放时长
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    /**
     * 说明：视频分辨率高
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * 说明：视频分辨率宽
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * 说明：播放地址
     */
    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * 说明：播放时长
     */
    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * 说明：视频分辨率高
     */
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 说明：视频分辨率宽
     */
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * 说明：当前播放器播放的是否是直播视频,默认不是
     */
    public boolean isLive() {
        return isLive;
    }

    /**
     * 说明：设置是否直播
     */
    public void setLive(boolean lineType) {
        // Whatever the parameter is called, the value given simply becomes isLive.
        this.isLive = lineType;
    }

    /**
     * 说明：是否支持dlna
     */
    public boolean isSupportDlna() {
        return supportDlna;
    }

    /**
     * 说明：支持dlna
     */
    public void setSupportDlna(boolean supportDlna) {
        this.supportDlna = supportDlna;
    }

    /**
     * 说明：是否试看
     */
    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    /**
     * 说明：试看时长
     */
    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    /**
     * 说明：获取播放需要的数据信息,hd,sd等
     */
    public List<StreamInfo> getStreamInfos() {
        return streamInfos;
    }

    public void setStreamInfos(List<StreamInfo> streamInfo) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getStreamInfos.
        this.streamInfos = streamInfo;
    }

    /**
     * 说明：获取当前能支持的清晰度
     */
    public List<Integer> getAllDefinitions() {
        return allDefinitions;
    }

    public void setAllDefinitions(List<Integer> allDefinitions) {
        // Also stored by reference; each entry is a definition code held as an Integer.
        this.allDefinitions = allDefinitions;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public boolean isDrmVideo() {
        return isDrmVideo;
    }

    public void setDrmVideo(boolean drmVideo) {
        isDrmVideo = drmVideo;
    }

    public boolean isCanBuffering() {
        return canBuffering;
    }

    public void setCanBuffering(boolean canBuffering) {
        this.canBuffering = canBuffering;
    }
}
