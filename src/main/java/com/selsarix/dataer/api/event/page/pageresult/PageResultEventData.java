/*
 * Collects the fields of one page-result log entry (app properties, parent page, result text and
 * error code) and flattens them into a string map for submission.
 */
package com.selsarix.dataer.api.event.page.pageresult;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.page.lifecycle.AppProperty;
import com.selsarix.dataer.api.event.page.lifecycle.PageProperty;

import java.util.HashMap;
import java.util.Map;

public class PageResultEventData implements SkyLogDataSerializable {

    public static final String RESULT = "page_result";
    public static final String CODE = "page_result_code";

    public AppProperty app;
    public String result;
    public String code;
    public PageProperty parent_page;


    public void _setApp(AppProperty app) {
        this.app = app;
    }


    public void _setParent_page(PageProperty parent_page) {
        this.parent_page = parent_page;
    }

    public void _setResult(String result) {
        this.result = result;
    }

    /**
     * Stored as text so it fits the string map; for example 404 becomes "404". If this is never
     * called, code stays null and toMap puts a null value under CODE.
     */
    public void _setCode(int code) {
        this.code = String.valueOf(code);
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        if (app != null) {
            params.putAll(app.toMap());
        }

        if (parent_page != null) {
            params.put("parent_page_name", parent_page.name);
            params.put("parent_page_res", parent_page.res);
        }

        // Written after the app map, so these two keys win over any same-named keys that map held.
        params.put(RESULT, result);
        params.put(CODE, code);

        return params;
    }
}
