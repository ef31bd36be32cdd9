/*
 * Serializable holder for a menu tab's display name, bound into MenuTabItemView.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import java.io.Serializable;

public class MenuTabItem implements Serializable {
    public String name;
    public MenuTabItem(String name){
        this.name = name;
    }
}
