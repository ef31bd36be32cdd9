package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;

/**
 * @Description 播放地址实体类
 */
public class PlayUrlInfo implements Serializable {
    private static final long serialVersionUID = 5644881474787054612L;
    /**
     * 播放地址
     */
    public String url;
    /**
     * 备播地址
     */
    public String backPlayUrl;
    public String definition;

    /**
     * 是否是默认清晰度
     */
    public int isDefault;

    /**
     * 是否是付费频道
     */
    public int isPaid;

    /**
     * 是否拥有该频道的观看权限
     */
    public int hasRights;

    /**
     * 是否存在可试看资源
     */
    public int hasTrailer;
    /**
     * 可试看时长
     */
    public int trailerTime;
}
