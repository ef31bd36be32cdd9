/*
 * Maps each playback event to the string codes sent with a statistics report. It returns an event
 * id chosen by the program's play type, a net status, and a business code. Callers pick a constant
 * and call the getter for the report field they are filling.
 */
package com.ixrevan.living.sdk.api;

import com.ixrevan.living.sdk.api.model.ProgramInfo;

/**
 * description：统计上报的相关值
 */
public enum StatisticValue {

    PLAY_START,
    PLAY_STOP,
    PLAY_COMPLETE,
    PLAY_ERROR;

    /**
     * Chooses by playType first, then by this constant. Each play type has one start code and one
     * code shared by stop, complete and error; e.g. TYPE_TIME_SHIFT with PLAY_ERROR gives "20111".
     * programInfo must be non-null.
     */
    public String getEventId(ProgramInfo programInfo) {
        if (programInfo.playType == ProgramInfo.TYPE_LIVE) {
            switch (this) {
                case PLAY_COMPLETE:
                case PLAY_ERROR:
                case PLAY_STOP: {
                    return "20101";
                }
                case PLAY_START: {
                    return "20100";
                }
            }
        } else if (programInfo.playType == ProgramInfo.TYPE_BACKWARD) {
            switch (this) {

                case PLAY_START: {
                    return "20120";
                }
                case PLAY_STOP:
                case PLAY_COMPLETE:
                case PLAY_ERROR: {
                    return "20121";
                }
            }
        } else if (programInfo.playType == ProgramInfo.TYPE_TIME_SHIFT) {
            switch (this) {
                case PLAY_START: {
                    return "20110";
                }
                case PLAY_STOP:
                case PLAY_COMPLETE:
                case PLAY_ERROR: {
                    return "20111";
                }
            }
        }
        // Reached only for a playType outside the three known types, which yields an empty id.
        return "";

    }

    public String getNetStatus() {
        switch (this) {
            case PLAY_ERROR:
                return "-1";
            case PLAY_COMPLETE:
            case PLAY_STOP:
            case PLAY_START: {
                return "0";

            }
        }
        return "";
    }

    public String getEventBusiness() {
        switch (this) {
            case PLAY_START: {
                return "400001";
            }
            case PLAY_STOP: {
                return "400002";
            }
            case PLAY_COMPLETE: {
                return "400003";
            }
            case PLAY_ERROR: {
                return "400004";
            }
        }
        // These are the same four strings that ReportHelper holds as constants.
        return "";
    }
}
