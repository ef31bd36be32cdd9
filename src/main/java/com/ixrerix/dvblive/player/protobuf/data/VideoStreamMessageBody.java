/*
 * Holds four strings about the stream being played: content ID, playback token, extra parameters
 * and other media info. Each setter stores its value as given, with no checks.
 */
package com.ixrerix.dvblive.player.protobuf.data;

/**
 * There is no toString override, so an enclosing PlayDvbMessageBody prints this object only as a
 * class name and hash.
 */
public class VideoStreamMessageBody {

    /**
     * 媒资ID
     */
    private String contentId;

    /**
     * 播放鉴权字
     */
    private String accessToken;

    /**
     * 扩展信息参数集合
     */
    private String extraInfo;

    /**
     * 其他拓展
     */
    private String mediaInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public String getContentId() {
        return contentId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }
}
