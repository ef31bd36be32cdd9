/*
 * One stream entry pairing an int resolution code with an extra-info string. Both fields are
 * public and also have unguarded getters and setters.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public class StreamInfo {
    public int resolution;
    public String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getResolution() {
        return resolution;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public StreamInfo(int resolution) {
        this.resolution = resolution;
    }

    /**
     * Leaves resolution at 0 and extraInfo null.
     */
    public StreamInfo() {
    }
}
