/*
 * Describes one selectable playback resolution: play url, codec, dynamic range, Dolby and stream
 * type, and VIP, login and default flags. toBytes serializes it with Java serialization, and the
 * byte[] constructor restores all thirteen instance fields from those bytes.
 */
package com.elraro.framework.player.data;

import com.elraro.framework.player.utils.SkyPlayerUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SkyPlayerResolution implements Serializable {
    private static final long serialVersionUID = 4854843598926047314L;
    /**
     * Defaults to HD, so an instance whose byte[] constructor failed still reports HD.
     */
    public SkyPlayerUtils.SkyResolution resolution = SkyPlayerUtils.SkyResolution.HD;
    public String playUrl = "";
    public boolean isVip = false;
    public int definition = 0;
    public String subTitle = "";
    public int codecType = 0; // 0== H264, 1== H265
    public boolean isDolby = false;
    /**
     * Starts true, so an entry counts as playable unless it is set otherwise.
     */
    public boolean isCanPlay = true;//是否允许在该设备上播放
    public int dynamicRangeType=0;//0普通SDR源；1 HDR10源；2杜比视界源；3 HDR10 HLG源
    /**
     * Defaults to -1, outside the values 0 and 1 listed in its comment.
     */
    public int ctrlType=-1;//0普通源，1HDR源
    /**
     * These keys hold strings equal to their own names. Being static, they are never part of the
     * serialized bytes.
     */
    public  static final String STREAM_TYPE_DOLBY_ONLY_VISION ="STREAM_TYPE_DOLBY_ONLY_VISION"; //杜比视界源
    public  static final String STREAM_TYPE_DOLBY_ONLY_AUDIO ="STREAM_TYPE_DOLBY_ONLY_AUDIO";  //杜比音频
    public  static final String STREAM_TYPE_DOLBY_VISION_AUDIO  ="STREAM_TYPE_DOLBY_VISION_AUDIO";  //杜比音视频
    public  static final String STREAM_TYPE_HDR10 ="STREAM_TYPE_HDR10";  //HDR10

    public String streamType="";
    public boolean is_default = false;
    public boolean needLogin = false;

    public SkyPlayerResolution() {
        super();
    }

    /**
     * Copies every instance field from the deserialized object. On null or unreadable bytes the
     * trace is printed and the defaults above remain, e.g. HD, ctrlType -1 and isCanPlay true.
     */
    public SkyPlayerResolution(byte[] bytes) {
        super();
        try {
            ByteArrayInputStream baos = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(baos);
            SkyPlayerResolution item = (SkyPlayerResolution) ois.readObject();
            this.resolution = item.resolution;
            this.playUrl = item.playUrl;
            this.isVip = item.isVip;
            this.definition = item.definition;
            this.subTitle = item.subTitle;
            this.codecType = item.codecType;
            this.isDolby = item.isDolby;
            this.isCanPlay = item.isCanPlay;
            this.dynamicRangeType = item.dynamicRangeType;
            this.ctrlType = item.ctrlType;
            this.streamType = item.streamType;
            this.is_default = item.is_default;
            this.needLogin = item.needLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if serialization fails.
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
