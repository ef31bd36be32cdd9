/*
 * Serializable extra data for a page or panel: a ColorConfig holding five optional color strings,
 * and a panel title info carrying the panel title color. The ColorConfig type is also reused
 * directly by Panel.colorConfig and MainData.tab_config. Neither class parses the strings as
 * colors. They are only tested for emptiness and printed for logging.
 */
package com.selsarix.operate6_0.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppendData implements Serializable {

    public ColorConfig colorConfig;

    /**
     * 具体色值，来自接口数据
     */
    public static class ColorConfig implements Serializable {

        /**
         * 面板标题色值
         */
        public String panel_title_color;

        /**
         * 天元标题焦点色值
         */
        public String block_title_focus_color;

        /**
         * 天元标题失焦色值
         */
        public String block_title_unfocus_color;

        /**
         * 天元阴影焦点色值
         */
        public String block_line_focus_color;

        /**
         * 字段焦点色
         */
        public String block_field_focus_color;

        /**
         * True when at least one of the five strings is non-empty. All five null or empty gives
         * false, and a non-empty but malformed value still counts as valid.
         */
        public boolean isValidColor() {
            return !TextUtils.isEmpty(panel_title_color) ||
                    !TextUtils.isEmpty(block_title_focus_color) ||
                    !TextUtils.isEmpty(block_title_unfocus_color) ||
                    !TextUtils.isEmpty(block_line_focus_color) ||
                    !TextUtils.isEmpty(block_field_focus_color);
        }

        @Override
        public String toString() {
            // Every label is always written, and its value only when non-empty, so a null or empty
            // color shows as a bare label such as "panel_title_color=; " instead of the text null.
            StringBuilder buffer = new StringBuilder();
            buffer.append("colorConfig: ");
            buffer.append("panel_title_color=");
            if (!TextUtils.isEmpty(panel_title_color))
                buffer.append(panel_title_color);
            buffer.append("; block_title_focus_color=");
            if (!TextUtils.isEmpty(block_title_focus_color))
                buffer.append(block_title_focus_color);
            buffer.append("; block_title_unfocus_color=");
            if (!TextUtils.isEmpty(block_title_unfocus_color))
                buffer.append(block_title_unfocus_color);
            buffer.append("; block_line_focus_color=");
            if (!TextUtils.isEmpty(block_line_focus_color))
                buffer.append(block_line_focus_color);
            buffer.append("; block_field_focus_color=");
            if (!TextUtils.isEmpty(block_field_focus_color))
                buffer.append(block_field_focus_color);
            return buffer.toString();
        }
    }

    @Deprecated
    public Object mBlockTitleColor;
    /**
     * 面板新标题
     */
    public Panel.PanelTitleInfo mPanelTitle = null;

    @Override
    public String toString() {
        // Labels run together without separators. A null mPanelTitle or colorConfig leaves only
        // the label, a present mPanelTitle with a null title_color appends "null", and a present
        // colorConfig adds its own second "colorConfig: " prefix.
        StringBuilder buffer = new StringBuilder();
        buffer.append("Panel_title_color=");
        if (mPanelTitle != null) buffer.append(mPanelTitle.title_color);
        buffer.append("colorConfig:");
        if (colorConfig != null) buffer.append(colorConfig.toString());
        return buffer.toString();
    }
}
