/*
 * Groups the player enums: the kind of content being played, the playlist play mode, and the
 * resolution levels.
 */
package com.selsarix.iptv.lib_playersdk.utils;

public class SkyPlayerUtils {

    public enum SkyPlayerType {
        IDLE,
        LIVE,
        MUSIC_LOCAL,
        MUSIC_ONLINE,
        VIDEO_LOCAL,
        VIDEO_ONLINE
    }

    public enum SkyPlayMode {
        MODE_SEQUENCE,
        MODE_RANDOM,
        MODE_ONE_LOOP,
        MODE_LOOP,
    }

    /**
     * Levels are listed in groups by base level, from FD to K8, and each group holds its Dolby,
     * H.265, Dolby Vision or HDR10 variants where they exist. DEFAULT is last, and
     * SkyPlayerResolution starts at HD, not DEFAULT.
     */
    public enum SkyResolution {

        FD,

        LD,
        LD_DOLBYVISION,
        LD_HDR10,

        SD,
        SD_DOLBY,
        SD_H265,
        SD_DOLBYVISION,
        SD_H265_DOLBYVISION,
        SD_HDR10,

        HD,
        HD_DOLBY,
        HD_H265,
        HD_DOLBYVISION,
        HD_H265_DOLBYVISION,
        HD_HDR10,

        OD,
        P1080,
        P1080_H265,
        P1080_DOLBYVISION,
        P1080_HDR10,

        BD,
        KD,
        KD_DOLBY,
        KD_H265,
        KD_DOLBYVISION,
        KD_H265_DOLBYVISION,
        KD_HDR10,
        K8,

        DEFAULT, //默认
    }
}
