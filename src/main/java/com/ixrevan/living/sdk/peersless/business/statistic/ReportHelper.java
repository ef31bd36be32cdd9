/*
 * Business code strings for playback reports, the same four values that
 * StatisticValue.getEventBusiness returns.
 */
package com.ixrevan.living.sdk.peersless.business.statistic;

/**
 * description：上报工具类
 */
public class ReportHelper {

    public static final String PLAY_START = "400001";
    public static final String PLAY_STOP = "400002";
    public static final String PLAY_COMPLETE = "400003";
    public static final String PLAY_ERROR = "400004";

}
