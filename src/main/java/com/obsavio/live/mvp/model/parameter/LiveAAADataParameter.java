/*
 * Adds the two request fields `tv_channel` and `videoType` to `BaseAAADataParameter`. Both start
 * empty. `PlayerCore` fills them with the content id and the play type before serializing the
 * object as the auth request data.
 */
package com.obsavio.live.mvp.model.parameter;

public class LiveAAADataParameter extends BaseAAADataParameter {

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
