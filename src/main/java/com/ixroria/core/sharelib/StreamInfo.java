/*
 * One stream option, pairing an int resolution code with free-form extra text.
 */
package com.ixroria.core.sharelib;

/**
 * 码流信息
 */
public class StreamInfo {

    public String extraInfo;
    public int resolution;

    public StreamInfo() {

    }

    /**
     * Sets only the resolution; extraInfo stays null until setExtraInfo is called.
     */
    public StreamInfo(int resolution) {
        this.resolution = resolution;
    }

    /**
     * 说明：附加信息
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 说明：清晰度
     */
    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
