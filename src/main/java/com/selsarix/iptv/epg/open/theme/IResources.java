/*
 * Names the theme colour roles that both resource classes resolve.
 */
package com.selsarix.iptv.epg.open.theme;

public interface IResources {
    enum ColorName {
        c_text_focus,
        c_focus_activated,
        c_text_title,//标题
        c_focus_stroke //框
    }

}
