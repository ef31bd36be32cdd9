package com.obsavio.live.player.info;

/**
 * 当前播放视频信息
 */
public class PlayerVideoInfo {

    public String playUrl;
    public String playType;
    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public boolean isPreview;
    public int previewDuration;

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }
}
