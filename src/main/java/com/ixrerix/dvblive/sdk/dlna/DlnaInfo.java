/*
 * A plain public-field record for one DLNA playback address, its resolution and a VIP flag.
 */
package com.ixrerix.dvblive.sdk.dlna;

/**
 * DLNA信息.
 */
public class DlnaInfo {
    /**
     * DLNA的播放地址.
     */
    public String playUrl;

    /**
     * DLNA地址分辨率.
     */
    public int resolution;

    public boolean isVip;
}
