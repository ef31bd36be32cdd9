package com.selsarix.iptv.epg.presenter.data;

import java.util.ArrayList;

/**
 * How the live-TV screen was started: the launch intent's extras (MainView.buildBootInfo: the
 * province it names, preselected on the province choice) and the boot page to show.
 */
public class BootInfo {
    public String bootUrl;
    public String provinceCode;
    public String classifyId;
    public String channelId;
    public String timestamp;
    public String startTime;
    public String endTime;
    public ArrayList<String> supportIptvProvinces;
    public String programName;
    public String showEpg;
    public String rule;
    public String clickAction;
    public String arrangeChannelKey;
    /** the boot page's image URL */
    public String bootData;
}
