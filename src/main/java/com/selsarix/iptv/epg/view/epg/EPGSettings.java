/*
 * Process-wide singleton holding the EPG's current selection state: category, channel and program
 * indices, play URL, current channel, last position and the auto-play flag. The private
 * constructor and the nested holder mean every caller of getInstance shares one object. Its fields
 * are plain mutable members read and written directly or through getters and setters.
 */
package com.selsarix.iptv.epg.view.epg;

import android.text.TextUtils;

import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;

/**
 * 保持当前操作数据
 * 1.频道下标
 * 2.节目单下标
 */

public class EPGSettings {

    private int channelIndex = 0;
    private int programIndex = 0;
    private int categoryIndex = 0;
    private static String SOURCE_NONE = "none";
    private static String SOURCE_LOCAL = "local";
    private static String SOURCE_NET = "net";
    /**
     * No member here reassigns sourceType after this initializer, so isNetSource returns true.
     */
    private String sourceType = SOURCE_NET;
    public boolean autoPlay = true;//是否自动播放
    private String language = "zh-CN";

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    private String playUrl;

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getProgramIndex() {
        return programIndex;
    }

    public void setProgramIndex(int programIndex) {
        this.programIndex = programIndex;
    }

    private EPGSettings() {

    }

    /**
     * The JVM creates the instance when getInstance first touches this holder class, and class
     * initialisation runs only once.
     */
    private static final class SettingsHolder {
        private static EPGSettings instance = new EPGSettings();
    }

    public static EPGSettings getInstance() {
        return SettingsHolder.instance;
    }

    public boolean isNetSource() {
        // TextUtils.equals treats two nulls as equal and returns false if only one side is null.
        return TextUtils.equals(sourceType, SOURCE_NET);
    }

    public int lastPosition=0;//上次的位置
    public EPGChannelBean.ChannelInfo currentChannel;
}
