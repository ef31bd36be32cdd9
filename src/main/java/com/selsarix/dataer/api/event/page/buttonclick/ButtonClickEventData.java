/*
 * Payload of a button-click event, combining app properties, the parent page and the button's own
 * property into one flat string map.
 */
package com.selsarix.dataer.api.event.page.buttonclick;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * 按钮点击事件
 * 
 */
public class ButtonClickEventData implements SkyLogDataSerializable {
    public ButtonProperty property;
    public AppProperty app;
    public PageProperty parent_page;

    public ButtonClickEventData() {
        // Built here so toMap needs no null check for it, unlike app and parent_page.
        property = new ButtonProperty();
    }

    public ButtonProperty _getProperty() {
        return property;
    }

    public void _setApp(AppProperty app) {
        this.app = app;
    }

    public void _setParent_page(PageProperty parent_page) {
        this.parent_page = parent_page;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();

        if (null != app) {
            map.putAll(app.toMap());
        }

        if (null != parent_page) {
            map.put("parent_page_name", this.parent_page.name);
            map.put("parent_page_res", this.parent_page.res);
        }

        // Button entries go in last, so on a key clash they overwrite app values; e.g. an app key
        // button_name would be replaced by the button's name.
        map.putAll(property.toMap());
        return map;
    }
}
