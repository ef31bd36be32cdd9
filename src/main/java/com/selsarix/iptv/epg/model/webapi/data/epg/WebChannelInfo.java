/*
 * Holds one channel as delivered by the web API: titles and ids, catch-up and trailer flags with
 * their time limits, playback sources as WebPlayInfo entries and images as ImageBean entries. It
 * also carries client-side state (the current programme text and three list positions) that is
 * reached only through getters and setters, while the API values sit in public fields assigned
 * directly. clone produces an independent copy by writing the whole object through Java
 * serialization and reading it back, so every field, including the nested lists, is duplicated.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据结构
 *
 */
public class WebChannelInfo implements Serializable, Cloneable {

    /**
     * Describes one channel image; it is Serializable so it survives the serialization round trip
     * in clone along with the rest of the channel.
     */
    public static class ImageBean implements Serializable, Cloneable {
        private String size;//type定义较宽

        private String style;//style定义（题材、机构、海报、演员）

        private String url;//url定义（封面url）

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    /**
     * Explicit stream version id; ObjectInputStream rejects serialized data whose id differs from
     * the class's.
     */
    private static final long serialVersionUID = 7877297633253321857L;


    public String ccChannelTitle = null;                            // 频道名
    public String ccChannelId = null;                               // 频道ID
    /**
     * Starts at -1 rather than 0 until an API value is assigned.
     */
    public int categoryId = -1;                                    // 分类ID
    public String tags = null;                                      // 频道标签
    public String thirdChannelTitle = null;                         // 频道名
    public String thirdChannelId = null;                            // 频道ID
    public String channelDesc = null;                               // 频道简介
    public String channelDescHead = null;                           // 频道简介首页
    public String firstLanguage = null;                             // 首页语言
    public int channelNumber = 0;                                  // 频道号
    public int hasShift = 0;                                       // 是否支持回看
    public int hasTrailer = 0;                                     // 是否支持trailer
    public int hasRecode = 0;                                      // 是否支持点播
    public int shiftTime = 0;                                      // 回看时间
    public int minShiftTime = 0;                                   // 最小回看时间
    public int maxShiftTime = 0;                                   // 最大回看时间
    public int trailerTime = 0;                                    // trailer时间
    public String urlType = null;                                   // 节目源类型
    public String sdkUrlType = null;                                   // 节目源类型
    public ArrayList<WebPlayInfo> playInfos = null;                 // 播放集合
    public String apptypes = null;                                  //后台配置的可见机型类型
    public int paid = 0;                                               //节目是否需要购买
    public String sourceName = null;                                //节目源名字
    public String sourceSign = null;                                //节目源标识
    public String showStartTime = null;                             //显示状态的开始时间
    public String showEndTime = null;                               //显示状态的结束时间
    public String nodeTpye = null;                                  //链接类型cc表示是CC播放链接
    public int isDefaultPlay = 0;                                   //是否需要携带默认码率播放 0不需要 1需要 用于和URL拼接在一起。
    public List<ImageBean> images; //图片list

    /**
     * Starts as an empty string and changes only through setCurProgramInfo.
     */
    private String curProgramInfo = ""; // 当前频道正在播放节目
    private int classifyIndex = 0;//分类index
    private int channelIndex = 0;//频道index
    private int allChannelIndex = 0;//所有频道中频道index

    /**
     * Normalises the result so callers never receive null: both a null and an empty value come
     * back as "".
     */
    public String getCurProgramInfo() {
        return TextUtils.isEmpty(curProgramInfo) ? "" : curProgramInfo;
    }

    public void setCurProgramInfo(String curProgramInfo) {
        this.curProgramInfo = curProgramInfo;
    }

    public int getClassifyIndex() {
        return classifyIndex;
    }

    public void setClassifyIndex(int classifyIndex) {
        this.classifyIndex = classifyIndex;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public int getAllChannelIndex() {
        return allChannelIndex;
    }

    public void setAllChannelIndex(int allChannelIndex) {
        this.allChannelIndex = allChannelIndex;
    }

    /**
     * Deep copy through a serialization round trip: the object graph is written to an in-memory
     * byte buffer and read back as a new instance, so the copy's playInfos and images lists and
     * their elements are distinct objects from this one's. Every object reachable from the fields
     * must be serializable for the write to succeed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try  {
            // 将对象写到流里
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            // The output stream is closed before toByteArray so all buffered object data has been
            // flushed into the byte array.
            oo.close();
            // 从流里读出来
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            Object copy = oi.readObject();
            oi.close();
            return copy;
        }catch (Exception e) {
            // 序列化失败时仍调用浅拷贝，但返回null
            try {
                super.clone();
            } catch (CloneNotSupportedException ex) {
                throw new RuntimeException(ex);
            }
            return null;
        }
    }
}
