/*
 * Serializable program-guide data: an EPGProgramBean wraps a list of Program entries, each with
 * channel ids, title, time range, URL types, play infos and the indices used to locate it in the
 * UI lists.
 */
package com.selsarix.iptv.epg.view.epg.bean.program;

import com.selsarix.iptv.epg.model.webapi.data.epg.WebPlayInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPGProgramBean implements Serializable {
    /**
     * The outer class and Program both declare fixed UIDs, so their serialized forms stay readable
     * across compatible field changes.
     */
    private static final long serialVersionUID = -8267391041287279592L;

    /**
     * The string fields and playInfos start as null, and the numeric fields start at 0, so callers
     * must check for null before parsing startTime or endTime.
     */
    public static class Program implements Serializable {

        private static final long serialVersionUID = 7763719621160559747L;
        public String ccChannelId = null;
        public String thirdScheduleTitle = null;
        public String thirdScheduleId = null;
        public String thirdChannelId=null;
        public int duration = 0;
        public String startTime = null;
        public String endTime = null;
        public String urlType = null;
        public String sdkUrlType= null;
        public ArrayList<WebPlayInfo> playInfos = null;
        public String date=null;

        public boolean isPlaying=false;

        public int programIndex=0;
        public int channelIndex=0;  //左边菜单当前播放的index

        /**
         * Prints every field except sdkUrlType, and prints playInfos through the list's own
         * toString.
         */
        @Override
        public String toString() {
            return "Program{" +
                    "ccChannelId='" + ccChannelId + '\'' +
                    ", thirdScheduleTitle='" + thirdScheduleTitle + '\'' +
                    ", thirdScheduleId='" + thirdScheduleId + '\'' +
                    ", thirdChannelId='" + thirdChannelId + '\'' +
                    ", duration=" + duration +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", urlType='" + urlType + '\'' +
                    ", playInfos=" + playInfos +
                    ", date='" + date + '\'' +
                    ", isPlaying=" + isPlaying +
                    ", programIndex=" + programIndex +
                    ", channelIndex=" + channelIndex +
                    ", allChannelIndex=" + allChannelIndex +
                    '}';
        }

        /**
         * This is a third index beside programIndex and channelIndex. It is also 0 until it is
         * set.
         */
        public int allChannelIndex=0;
    }

    /**
     * This stays null until it is assigned; it is not initialised to an empty list.
     */
    public List<Program> programList = null;

}
