/*
 * Holds the app and parent page for a custom page event and flattens them into string params.
 */
package com.selsarix.dataer.api.event.page.custom;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

import java.util.HashMap;
import java.util.Map;

public class PageCustomEventData implements SkyLogDataSerializable {
    public AppProperty      app;
    public PageProperty     parent_page;

    public void _setApp(AppProperty app) {
        this.app = app;
    }

    public void _setParent_page(PageProperty parent_page) {
        this.parent_page = parent_page;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (app != null) {
            map.putAll(app.toMap());
        }
        if (parent_page != null) {
            map.put("parent_page_name", parent_page.name);
            map.put("parent_page_res", parent_page.res);
        }
        return map;
    }
}
