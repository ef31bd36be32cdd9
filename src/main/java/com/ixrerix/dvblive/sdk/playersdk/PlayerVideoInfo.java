/*
 * Mutable description of a video: size, duration, play URL, several flags, a StreamInfo list and a
 * list of integer definition codes. Every field is public and also has a getter and setter, so
 * callers can bypass the accessors. The accessors do no validation, and the setters store the
 * given list references directly, so later changes to a caller's list show through the getters.
 */
package com.ixrerix.dvblive.sdk.playersdk;

import java.util.List;

public final class PlayerVideoInfo {
    /**
     * Stays null until setStreamInfos is called, so getStreamInfos can return null.
     */
    public List<StreamInfo> streamInfos;

    /**
     * The explicit false matches the default a boolean field would have anyway.
     */
    public boolean isLive = false;
    public boolean isDrmVideo;//是否是加密信号
    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public String playUrl;
    public boolean canBuffering;

    public boolean isPreview;
    public boolean isOffLine;
    public boolean supportDlna;
    /**
     * Set independently of isPreview; nothing here requires one to agree with the other.
     */
    public int previewDuration;
    /**
     * Same rule as streamInfos: null until set, and stored as the caller's own list.
     */
    public List<Integer> allDefinitions;


    public List<Integer> getAllDefinitions() {
        return allDefinitions;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public List<StreamInfo> getStreamInfos() {
        return streamInfos;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isCanBuffering() {
        return canBuffering;
    }

    public boolean isDrmVideo() {
        return isDrmVideo;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public boolean isSupportDlna() {
        return supportDlna;
    }

    public void setAllDefinitions(List<Integer> allDefinitions) {
        this.allDefinitions = allDefinitions;
    }

    public void setCanBuffering(boolean canBuffering) {
        this.canBuffering = canBuffering;
    }

    public void setDrmVideo(boolean drmVideo) {
        isDrmVideo = drmVideo;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public void setStreamInfos(List<StreamInfo> streamInfos) {
        this.streamInfos = streamInfos;
    }

    public void setSupportDlna(boolean supportDlna) {
        this.supportDlna = supportDlna;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * The parameter order is duration, height, width, which differs from the field order (width
     * before height); swapping the last two arguments silently swaps the dimensions.
     */
    public PlayerVideoInfo(int videoDuration, int videoHeight, int videoWidth) {
        this.videoDuration = videoDuration;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
    }

    /**
     * Leaves both lists and playUrl null, ints 0 and flags false.
     */
    public PlayerVideoInfo() {
    }
}
