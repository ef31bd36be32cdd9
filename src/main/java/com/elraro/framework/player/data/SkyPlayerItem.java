/*
 * Describes one playable media entry as public fields: identifiers, urls, display text, source and
 * billing flags, resolution and episode data. Most fields default to an empty string, zero or
 * false. toBytes writes the whole object with Java serialization, and the byte[] constructor reads
 * those bytes back. That constructor restores only a fixed subset of fields, so a round trip does
 * not reproduce every value. Both methods catch exceptions and print the trace instead of
 * throwing.
 */
package com.elraro.framework.player.data;

import com.elraro.framework.player.utils.SkyPlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class SkyPlayerItem implements Serializable {
    /**
     * Fixed so that bytes written before a compatible field change still deserialize. Changing it
     * makes older bytes fail in the byte[] constructor, which then leaves every field at its
     * default.
     */
    private static final long serialVersionUID = 4127053106187143544L;
    public String id = "";
    public String name = "";
    public String title = "";
    public String url = "";
    public SkyPlayerUtils.SkyPlayerType type = SkyPlayerUtils.SkyPlayerType.VIDEO_ONLINE;
    public boolean needParse = true;
    public String childId = "";
    public String position = "";
    public String framentPosition = "";
    public String iconUrl = "";
    public String description = "";
    public String duration = "";
    public String playUrl = "";
    public String listName = "";
    public String lrcUrl = "";
    public String user_type = "";
    public int movieStart = 0;
    public int movieEnd = 0;
    public int index = 0;
    public int total = 0;
    public String source = "";
    public SkyPlayerUtils.SkyResolution resolution = SkyPlayerUtils.SkyResolution.DEFAULT;
    public boolean collect = true;
    /**
     * Unlike most strings here, htmlUrl, playSouceId, source_sign_vip and category_id have no
     * initializer and start as null, so callers must null-check them.
     */
    public String htmlUrl;
    public String provider = "";
    public boolean needMediaPlayer = false;
    public String cookie = "";
    public boolean live = false;
    public String urlType = "";
    public String uid = "";
    public String rsPath = "";
    public String hid = "";
    public boolean zongYi = false;
    public String UA = "";
    public boolean needHistory = true;
    public String playSouceId;
    public boolean isOperative = false;
    public boolean phone = false;
    public boolean isPay = false;
    public boolean readHistory = true;
    public String third_id = "";
    public boolean isAdvanceBatch = false;
    public int segmentAction = 0;
    /**
     * segment_index, update_status and rotate_topic_type start at 0 by Java default, and price and
     * vip_price start at 0.0.
     */
    public int segment_index;
    public String streamType = "";
    public String streamInfo = "";
    public String video_type = "";
    public boolean is_trailer = false;
    public boolean isSingleChipPurchase = false;
    public String node_type = "";
    public String movie_source = "";
    public String source_sign = "";
    public String source_id = "";
    public int update_status;
    public int auth_type = 0;
    public int business_type = 0;
    public String vu_id = "";
    public int preview_type = 0;
    public int live_status = 0; // 0:非直播节目 1:直播节目
    public int rotate_topic_type;
    public String is_coupon = "";
    public String targetVid = ""; //连播自动播放新节目，会有vid
    public String targetMid = ""; // 电影id
    public String selsarix_m_id = "";
    public boolean isFeature = false;
    public String selsarix_v_id = "";
    public String third_source = "";
    public String channel_name="";
    public String channel_id="";
    public String source_name="";
    public String ABTest="";
    public float price;
    public float vip_price;
    public String source_sign_vip;
    public String episode_sub_title="";
    public String variety_period="";
    public boolean isSuperPrePlay=false;
    /**
     * Starts false by Java default and is not restored by the byte[] constructor.
     */
    public boolean isShortVideo;//是否为短视频。
    public String category_id;
    /**
     * images, definition_sources and multi_source_sign start null and are never copied by the
     * byte[] constructor, so they are lost in a round trip through it.
     */
    public List<ImageUrl> images;

    /**
     * Defaults to -2, unlike the other int fields, which start at 0.
     */
    public int interact_type=-2;//软广参数
    public String iconUrlH="";
    /**
     * A play url entry for one definition. is_vip and is_default are ints, not booleans, so
     * callers compare them to numbers.
     */
    public static class DefinitionSource implements Serializable {
        public int is_vip;
        public int is_default;
        public String definition;
        public String url;
    }
    public List<DefinitionSource> definition_sources;
    public String[] multi_source_sign;//返回同一部电影不同媒资专属标识
    public boolean isFrament;

    public SkyPlayerItem() {
        super();
    }

    /**
     * Deserializes a separate SkyPlayerItem and copies its fields one by one. Only the fields
     * assigned below are restored, so title, framentPosition, user_type, third_id, segmentAction,
     * price and similar fields keep the defaults above. For example, an item with title "A" and
     * price 9.9, serialized and rebuilt, comes back with title "" and price 0.0. On null or
     * unreadable bytes the trace is printed and every field keeps its default.
     */
    public SkyPlayerItem(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            // Throws ClassCastException, caught below, if the stream holds another type.
            SkyPlayerItem item = (SkyPlayerItem) ois.readObject();
            this.id = item.id;
            this.name = item.name;
            this.url = item.url;
            this.type = item.type;
            this.isOperative = item.isOperative;
            this.needParse = item.needParse;
            this.childId = item.childId;
            this.position = item.position;
            this.iconUrl = item.iconUrl;
            this.description = item.description;
            this.duration = item.duration;
            this.playUrl = item.playUrl;
            this.listName = item.listName;
            this.lrcUrl = item.lrcUrl;
            this.movieStart = item.movieStart;
            this.movieEnd = item.movieEnd;
            this.index = item.index;
            this.total = item.total;
            this.source = item.source;
            this.resolution = item.resolution;
            this.collect = item.collect;
            this.htmlUrl = item.htmlUrl;
            this.provider = item.provider;
            this.needMediaPlayer = item.needMediaPlayer;
            this.cookie = item.cookie;
            this.live = item.live;
            this.urlType = item.urlType;
            this.uid = item.uid;
            this.rsPath = item.rsPath;
            this.hid = item.hid;
            this.zongYi = item.zongYi;
            this.UA = item.UA;
            this.needHistory = item.needHistory;
            this.phone = item.phone;
            this.business_type = item.business_type;
            this.preview_type = item.preview_type;
            this.is_coupon = item.is_coupon;
            this.iconUrlH = item.iconUrlH;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every non-static, non-transient field, including the lists, with Java serialization.
     * Returns null if any referenced object cannot be serialized or the write fails.
     */
    public byte[] toBytes() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
