/*
 * Holds the app, page and parent properties and the duration of one page view, and flattens them
 * into a string map of event params.
 */
package com.selsarix.dataer.api.event.page.lifecycle.impl;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

import java.util.HashMap;
import java.util.Map;

public class PageViewEventData implements SkyLogDataSerializable {
    public AppProperty app;
    public PageProperty property;
    public PageProperty parent_page;
    public String dur;

    public void _setApp(AppProperty app) {
        this.app = app;
    }

    public void _setProperty(PageProperty property) {
        this.property = property;
    }

    public void _setParent_page(PageProperty parent_page) {
        this.parent_page = parent_page;
    }

    public void _setDur(String dur) {
        this.dur = dur;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<String, String>();

        // App keys go in first, so any page key with the same name overwrites them.
        if (app != null) {
            data.putAll(app.toMap());
        }

        if (property != null) {
            data.putAll(property.toMap());
        }

        // Only the parent's name and res are sent, not its full map.
        if (parent_page != null) {
            data.put("parent_page_name", parent_page.name);
            data.put("parent_page_res", parent_page.res);
        }

        // Always present; the value is null when no resume time was recorded.
        data.put("dur", dur);

        return data;
    }
}
