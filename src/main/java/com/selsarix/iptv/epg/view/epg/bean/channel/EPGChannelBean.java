/*
 * Serializable data holders for one EPG channel: ChannelInfo carries identity, capability flags,
 * the current program and its time range, and a list of play addresses. ProgramSmall and PlayInfo
 * are its nested parts.
 */
package com.selsarix.iptv.epg.view.epg.bean.channel;

import java.io.Serializable;
import java.util.ArrayList;

public class EPGChannelBean implements Serializable {

    /**
     * Unlike the other holders here, its fields start as empty strings rather than null.
     */
    public static class ProgramSmall implements Serializable {

        public String show_id = "";

        public String show_name = "";
    }

    /**
     * 播放地址信息
     */
    public static class PlayInfo implements Serializable {
        /**
         * With a fixed UID, serialized PlayInfo data still deserializes after compatible field
         * changes. The other classes here have no declared UID and use one computed from their
         * structure.
         */
        private static final long serialVersionUID = -7991680994692197155L;
        public String url = null;
        public String definition = null;
        /**
         * This is an int flag, 0 by default, rather than a boolean.
         */
        public int is_default = 0;
    }

    /**
     * Its string fields and lists start as null and its numeric fields start at 0. Capability
     * fields such as hasShift, hasTrailer, hasRecode and paid are int flags, so callers must
     * null-check before use.
     */
    public static class ChannelInfo implements Serializable {

        /**
         * 频道ID
         */
        public String channel_id = null;

        /**
         * 频道名
         */
        public String channel_name = null;

        /**
         * 频道号
         */
        public String channelNumber = null;

        /**
         * 频道所属分类ID
         */
        public String categoryIds = null;
        /**
         * 是否有时移
         */
        public int hasShift=0;

        /**
         * 是否有试看功能
         */
        public int hasTrailer=0;
        /**
         * 是否有回看
         */
        public int hasRecode=0;
        /**
         * 时移时间
         */
        public int shiftTime=0;
        /**
         * 时移最小时间
         */
        public int minShiftTime=0;
        /**
         * 时移最大时间
         */
        public int maxShiftTime=0;
        /**
         * 试看时长
         */
        public int trailerTime=0;
        /**
         * 播放地址类型
         */
        public String url_type = null;

        /**
         * 是否收费
         */
        public int paid=0;

        /**
         * 当前频道的来源渠道
         */
        public String sourceName = null;

        /**
         * 当前频道所属渠道的标志
         */
        public String sourceSign = null;

        /**
         * 当前频道正在播放的节目开始时间
         */
        public String showStartTime = null;

        /**
         * 当前频道正在播放的节目结束时间
         */
        public String showEndTime = null;

        /**
         * 当前节目
         */
        public ProgramSmall currProgram = null;


        /**
         * 频道的播放地址列表
         */
        public ArrayList<PlayInfo> playInfoList = null;


        /**
         * These display-state flags default to false. As plain non-transient fields, they are
         * serialized along with the channel data.
         */
        public boolean isPlayIng = false;//是否在播放中
        public boolean isNeedShowVipLogo = false;//是否需要显示vip 角标
        public boolean isCoupon = false;//是否需要显示卷标
    }
}
