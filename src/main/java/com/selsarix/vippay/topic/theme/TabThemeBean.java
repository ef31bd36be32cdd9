/*
 * Serializable response model for a tab theme: page-level styling, the list of sub tabs, a VIP
 * button and the Data of the currently loaded tab. After parsing, checkRefreshedIndex matches the
 * loaded Data's tab_id against the sub tabs and records the position found in mPreLoadedIndex.
 */
package com.selsarix.vippay.topic.theme;

import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Panel;

import java.io.Serializable;
import java.util.List;

public class TabThemeBean implements Serializable {

    public int show_vip_button;
    public int sink_size;
    public String bg;
    public String collect_img;
    public List<SubTabs> sub_tabs;
    public VipButton vip_button;
    public String tab_name;

    public Data data;
    /**
     * Position in sub_tabs of the tab whose content came with this response; stays -1 until
     * checkRefreshedIndex finds a match.
     */
    public int mPreLoadedIndex = -1;

    /**
     * Linear search for the first sub tab whose tab_id equals data.tab_id; with no match or no sub
     * tabs the index keeps its previous value. data must be non-null whenever sub_tabs is
     * non-empty. Example: tab ids 3, 7, 9 with data.tab_id 7 give index 1.
     */
    public void checkRefreshedIndex() {
        if (sub_tabs != null && sub_tabs.size() > 0) {
            int size = sub_tabs.size();

            for (int i = 0; i < size; i++) {
                if (sub_tabs.get(i).tab_id == data.tab_id) {
                    mPreLoadedIndex = i;
                    break;
                }
            }
        }
    }

    public static class Data implements Serializable {
        public int tab_id;
        public String tab_name;
        public String block_title;
        public AppendData.ColorConfig tab_config;
        public int qr_code_flag;
        public int sink_size;
        public int cycle_time;
        public Container content;
        public Panel.PanelTitleInfo panel_title;
    }

    public static class SubTabs implements Serializable {

        public int tab_id;
        public String tab_name;
        public String tab_icon;

    }

    public static class VipButton implements Serializable {
        /**
         * Empty-string defaults keep toString and callers free of null checks when the server
         * omits these fields.
         */
        public String source_id = "";
        public String source_name = "";
        public String source_sign = "";

        @Override
        public String toString() {
            return "MainData.VipButton @ source_id = " + source_id + ", source_name = " + source_name + ", source_sign = " + source_sign;
        }
    }
}
