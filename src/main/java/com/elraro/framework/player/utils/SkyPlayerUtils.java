package com.elraro.framework.player.utils;

public class SkyPlayerUtils {
    /** 播放器类型 */
    public enum SkyPlayerType {
        IDLE,
        LIVE,
        MUSIC_LOCAL,
        MUSIC_ONLINE,
        VIDEO_LOCAL,
        VIDEO_ONLINE
    }

    /** 播放模式 */
    public enum SkyPlayMode {
        MODE_SEQUENCE, // 列表顺序
        MODE_RANDOM, // 列表随机
        MODE_ONE_LOOP, // 列表单曲循环
        MODE_LOOP, // 列表循环
    }

    /**
     * 这是视频的各种类型（清晰度以及内容
     * 1080 4K...
     */
    public enum SkyResolution {
        FD,//FD 鬼畜
        LD,//LD 流畅
        LD_DOLBYVISION,//LD_DOLBYVISION 流畅杜比视界
        LD_HDR10,//LD_HDR10
        SD,//SD 高清
        SD_DOLBY,//SD_DOLBY 高清杜比
        SD_H265,//SD_H265高清h265
        SD_DOLBYVISION,//SD_DOLBYVISION 高清杜比视界
        SD_H265_DOLBYVISION,//SD_H265_DOLBYVISION
        SD_HDR10,   //SD_HDR10
        HD,//HD标清
        HD_DOLBY,//HD_DOLBY 标清杜比
        HD_H265,//HD_H265标清h265
        HD_DOLBYVISION,//HD_DOLBYVISION 标清杜比
        HD_H265_DOLBYVISION,//HD_H265_DOLBYVISION
        HD_HDR10,   //HD_HDR10
        OD,//OD
        P1080,//1080P
        P1080_H265,//1080P_H265
        P1080_DOLBYVISION,//1080P_杜比视界
        P1080_HDR10,//1080P_HDR10
        BD,//BD
        KD,//KD 超清
        KD_DOLBY,//KD_DOLBY 超清杜比
        KD_H265,//KD_H265 超清H265
        KD_DOLBYVISION,//KD_DOLBYVISION 超清杜比视界
        KD_H265_DOLBYVISION,//KD_H265_DOLBYVISION 超清H265杜比视界
        KD_HDR10,//KD_HDR10 超清
        KD_ZHENQI,//KD_ZHENQI 超清 真彩
        KD_ZHENQI_MAX,//KD_ZHENQI_MAX 超清 真彩max
        ZREAL,   //ZREAL
        K8,   //K8
        DEFAULT    //DEFAULT 默认
    }
}
