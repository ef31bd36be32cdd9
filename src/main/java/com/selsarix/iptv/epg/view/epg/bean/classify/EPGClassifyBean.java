/*
 * Serializable category list for the EPG: each Classify groups a title, an id, a type code and its
 * channels.
 */
package com.selsarix.iptv.epg.view.epg.bean.classify;

import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EPGClassifyBean implements Serializable {
    /**
     * This starts as an empty list, but the setter accepts null, so getCategory_list can return
     * null after setCategory_list(null).
     */
    private List<Classify> category_list = new ArrayList<Classify>();

    public List<Classify> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<Classify> category_list) {
        this.category_list = category_list;
    }

    /**
     * The type codes are not in display order: default is 0, VIP is 1, centre is 2 and VIP plus
     * coupon is 3. The no-argument constructor selects 0.
     */
    public static class Classify implements Serializable {
        public static final int TYPE_DEFAULT = 0;
           public static final int TYPE_VIP = 1;
        public static final int TYPE_VIP_COUPON = 3;//显示VIP+卷

        public static final int TYPE_CENTER = 2;

        private int type = TYPE_DEFAULT;

        public  boolean isOftenWatch=false;//是否是常看频道
        /**
         * -1 marks a category whose id has not been set.
         */
        public int categoryId = -1; //频道类别ID
        public String title = null;//类型名称
        /**
         * This stays null until it is filled. channelTotal is a separate field and is not updated
         * from this list.
         */
        public List<EPGChannelBean.ChannelInfo> channel_list = null;
        public int channelTotal=0;

        public Classify(int i) {this.type = i;}

        public Classify() {this.type = TYPE_DEFAULT;}

        public int getType() {return type;}

        public void setType(int type) {this.type = type;}
    }
}
