/*
 * Serializable top-level page data: a root Container, panel title color, VIP navigation button,
 * tab colors, cycle time, refresh rules and an md5. compareTo treats two instances as the same
 * when their md5 strings match.
 */
package com.selsarix.operate6_0.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class MainData implements Serializable,Comparable<MainData> {

    public  Container content = null;

    public  Panel.PanelTitleInfo panel_title = null;

    public  int show_vip_button = 0;  /* 是否背光显示导航栏 1:显示 0:不显示 */
    public  int top_blank_size = 0 ;/* 顶部空白区，占比，比如 (20 / 100)*/
    /**
     *  Block 颜色配置服务数据中心的block_title_color
     * @deprecated
     */
    @Deprecated
    public Object block_title;

    public  int cycle_time = 0;/* 循环显示时间*/

    public VipButton vipButton = null;

    /**
     * 上报接口的 tab_config 配置
     */
    public AppendData.ColorConfig tab_config;

    /**
     * Non-static inner class, so each VipButton holds a reference to an enclosing MainData and is
     * created through one.
     */
    public class VipButton implements Serializable{
        public String source_id = "";               /* 导航 id */
        public String source_name = "";             /* 导航栏显示的文字 */
        public String source_sign = "";               /* 导航栏顶部显示的背光标签 */
        @Override
        public String toString(){
            return "MainData.VipButton @" + " source_id = " + source_id + ", source_name = " + source_name + ", source_sign = " + source_sign;
        }
    }

    public String md5 = "";

    @Override
    public int compareTo(MainData another) {
        // Returns 0 only when the other md5 is non-empty and equal to this one. Otherwise it
        // returns -1 and never a positive value, so it signals sameness rather than an order.
        // Example: both "abc" gives 0, both empty gives -1.
        if(null != another && !TextUtils.isEmpty(another.md5) && another.md5.equals(this.md5))
            /* 相同md5 视为一致 */
            return  0;
        else
            return -1;
    }

    /**
     * 刷新相关字段
     */
    public RefreshInfo refresh_info;

    public static class RefreshInfo implements Serializable {
        public int refresh_region; // 刷新范围 // 0:首页/1:天元局部
        public List<String> refresh_time;// 刷新时机,string[],// 可选:launcher_full/home_back
    }
}
