/*
 * Holds a serializable channel id, name and list index, with sentinel ids for default, invalid and
 * missing boot channels.
 */
package veldatia.sal.tv;

import java.io.Serializable;

/**
 * @ClassName：CCChannelInfo
 * @Description：频道信息
 */
public class CCChannelInfo implements Serializable {

    public static final int TV = 0;
    public static final int RADIO = 1;
    public static final int DEFAULT_ID = -2, INVALID_ID = -1;
    public static final int BOOT_CHANNEL_ID_NULL = -3;

    /**
     * 频道ID
     */
    public int id;
    /**
     * 频道名称
     */
    public String name;
    /**
     * 频道在列表中的下标
     */
    public int index;

    /**
     * Yields an instance whose id is DEFAULT_ID (-2), with a null name and index 0.
     */
    public static CCChannelInfo buildDefault() {
        CCChannelInfo CCChannelInfo = new CCChannelInfo();
        CCChannelInfo.id = DEFAULT_ID;
        return CCChannelInfo;
    }

    @Override
    public String toString() {
        return "id:" + id + ", name:" + name;
    }
}
