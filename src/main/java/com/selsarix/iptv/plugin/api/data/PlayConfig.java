/*
 * Mutable, Serializable bag of public fields describing one playback request, which
 * PluginPlayer.play2 receives. Because it implements Serializable, it can pass through
 * SerializationUtils.serialize into bytes. Fields without an initializer start as null, or as 0
 * for numeric ones, and the rest carry the defaults shown.
 */
package com.selsarix.iptv.plugin.api.data;

import java.io.Serializable;

public class PlayConfig implements Serializable {
    public String contentInfo;
    public String openId;
    public String accessToken;
    /**
     * The explicit null matches the implicit default of the uninitialised String fields such as
     * playType.
     */
    public String contentType = null;
    public String sdkType = null;

    /**
     * Delay, start and end times are held as Strings, and nothing here parses them or checks their
     * format.
     */
    public String playType;
    public String delayTime;

    public String startTime;
    public String endTime;

    public int needAuth = 0;

    /**
     * Defaults to -1, unlike the other int fields, which start at 0, and toString does not print
     * it.
     */
    public int categoryId = -1;

    public String sourceSign = null;
    public boolean isCCVip = false;
    /**
     * This group defaults to empty strings rather than null, so a fresh instance reports them as
     * ''.
     */
    public String ccChannelId = "";
    public String thirdChannelId = "";
    public String thirdScheduleId = "";
    public String cityId = "";
    public String deviceId = "";
    public String deviceName = "";
    public int trySee = 0;
    public long trySeeTime;
    public int classifyIndex = 0;
    public int channelIndex = 0;
    public int allChannelIndex = 0;
    public int programIndex = 0;
    public String programId = "";

    /**
     * Device and network identity fields have no initializer, so each one starts as null.
     */
    public String channel;
    public String wiredMac;
    public String wifiMac;
    public String ip;
    public String sn;

    @Override
    public String toString() {
        // Concatenates every field except categoryId, and a null String still appears in quotes.
        // On a fresh instance, contentInfo renders as 'null' while ccChannelId renders as ''.
        return "PlayConfig{" +
                "contentInfo='" + contentInfo + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", contentType='" + contentType + '\'' +
                ", sdkType='" + sdkType + '\'' +
                ", playType='" + playType + '\'' +
                ", delayTime='" + delayTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", needAuth=" + needAuth +
                ", sourceSign='" + sourceSign + '\'' +
                ", isCCVip=" + isCCVip +
                ", ccChannelId='" + ccChannelId + '\'' +
                ", thirdChannelId='" + thirdChannelId + '\'' +
                ", thirdScheduleId='" + thirdScheduleId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", trySee=" + trySee +
                ", trySeeTime=" + trySeeTime +
                ", classifyIndex=" + classifyIndex +
                ", channelIndex=" + channelIndex +
                ", allChannelIndex=" + allChannelIndex +
                ", programIndex=" + programIndex +
                ", programId='" + programId + '\'' +
                ", channel='" + channel + '\'' +
                ", wiredMac='" + wiredMac + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", ip='" + ip + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }
}
