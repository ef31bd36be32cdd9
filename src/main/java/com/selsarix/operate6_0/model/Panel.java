/*
 * Serializable panel description: id, title, version, source type, vector tag, source info,
 * colors, DMP info and rec stream id. The nested DataFrom and RecInfo are separate from Block's
 * same-named types, with different RecInfo fields. PanelTitleInfo is also reused by AppendData and
 * MainData for the panel title color.
 */
package com.selsarix.operate6_0.model;

import java.io.Serializable;

public class Panel implements Serializable {

    /**
     * 面板标题
     */
    public static class PanelTitle implements Serializable{
        public String text = "";/* 标题字符 */
        public int size = 0;   /* 标题大小 */
        /**
         * Returns the text alone and drops size.
         */
        public String toString(){
            return text;
        }
    }

    /**
     * 面板标题信息
     */
    public static class PanelTitleInfo implements Serializable {
        /**
         * 面板标题色值
         */
        public String title_color = null;

    }

    /**
     * 面板id
     */
    public String panel_id;

    /**
     * 焦点方式
     */
    public String focus_shape;

    /**
     *版块标题
     */
    public PanelTitle title = null;

    /**
     * 面板版本号
     */
    public String panel_version = "";

    /**
     * 服务类型（小号，中号, 大号）
     */
    public String panel_source_type = "";

    /**
     * 向量标签信息
     */
    public Tag tag_vector_info;

    public DataFrom data_from;

    public PanelTitleInfo panel_title = null;

    public AppendData.ColorConfig colorConfig;

    public DmpInfo dmp_info; // DMP资源信息

    public RecStreamInfo rec_stream_info;

    /**
     * 是否是推荐位面板
     */
    public boolean isRecPanel(){
        // Constant-first equals, so a null type gives false, as does a missing data_from.
        return this.data_from != null && "rec".equals(this.data_from.type);
    }

    /**
     * 面板标题
     */
    public String panel_name = "";
    /**
     * 表明数据来源
     */
    public static class DataFrom implements Serializable{
        /**
         * 数据来源类型，"rec" 表示推荐
         */
        public String type = "";

        public RecInfo info;
    }

    public static class  RecInfo implements Serializable{
        public String recId;
        public String category;
        public String testId;
    }

    public static class RecStreamInfo implements Serializable {
        public String recId;
    }
}
