/*
 * Adds a channel code and a video type to the fields inherited from BaseAAADataParameter; both
 * start as empty strings rather than null.
 */
package com.rentenia.live.model.parameter;

public class LiveAAADataParameter extends BaseAAADataParameter {
    /**
     * 频道code
     */
    private String tv_channel = "";
    private String videoType = "";

    public String getTv_channel() {
        return tv_channel;
    }

    public void setTv_channel(String tv_channel) {
        this.tv_channel = tv_channel;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
