/*
 * Describes one playable resolution option of a stream: its resolution level, URL, VIP, codec,
 * Dolby, dynamic range, default and login flags. It round-trips itself through Java object
 * serialization as a byte array. The byte constructor copies each instance field one by one from
 * the deserialized copy. Any field added to the class must also be copied there, or it will keep
 * its default after a round trip.
 */
package com.selsarix.iptv.lib_playersdk.data;

import com.selsarix.iptv.lib_playersdk.utils.SkyPlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerResolution implements Serializable {

    /**
     * The possible values for streamType, which itself starts as an empty string.
     */
    public final static String STREAM_TYPE_HDR10 = "STREAM_TYPE_HDR10";
    public final static String STREAM_TYPE_DOLBY_VISION_AUDIO = "STREAM_TYPE_DOLBY_VISION_AUDIO";
    public final static String STREAM_TYPE_DOLBY_ONLY_AUDIO = "STREAM_TYPE_DOLBY_ONLY_AUDIO";
    public final static String STREAM_TYPE_DOLBY_ONLY_VISION = "STREAM_TYPE_DOLBY_ONLY_VISION";

    private static final long serialVersionUID = 4854843598926047314L;

    /**
     * By default an instance is a playable, non-VIP, non-default HD option with an empty URL.
     * ctrlType alone starts at -1, while the other ints start at 0.
     */
    public SkyPlayerUtils.SkyResolution resolution = SkyPlayerUtils.SkyResolution.HD;
    public String playUrl = "";
    public boolean isVip = false;
    public int definition = 0;
    public int codecType = 0;
    public boolean isDolby = false;
    public boolean isCanPlay = true;
    public int dynamicRangeType = 0;
    public int ctrlType = -1;
    public String streamType = "";
    public boolean is_default = false;
    public boolean needLogin = false;

    public SkyPlayerResolution(){

    }

    /**
     * On any exception, such as a null array, corrupt bytes or an object of another class, the
     * stack trace is printed and the defaults above remain.
     */
    public SkyPlayerResolution(byte[] buff){
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(buff);
            SkyPlayerResolution t = (SkyPlayerResolution) new ObjectInputStream(bis).readObject();

            this.resolution = t.resolution;
            this.playUrl = t.playUrl;
            this.isVip = t.isVip;
            this.definition = t.definition;
            this.codecType = t.codecType;
            this.isDolby = t.isDolby;
            this.isCanPlay = t.isCanPlay;
            this.dynamicRangeType = t.dynamicRangeType;
            this.ctrlType = t.ctrlType;
            this.streamType = t.streamType;
            this.is_default = t.is_default;
            this.needLogin = t.needLogin;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than throwing if writing the object fails.
     */
    public byte[] toBytes(){
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new ObjectOutputStream(bos).writeObject(this);
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
