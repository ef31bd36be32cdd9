/*
 * Describes a page by name, resource and free-form extras, with optional chain info and an
 * attached object, and flattens them to string params. Equality and hashing use only the name.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.api.event.SkyLogDataSerializable;
import com.selsarix.dataer.api.event.base.IKeepProguard;
import com.selsarix.dataer.api.event.base.IObjectParam;

import java.util.HashMap;
import java.util.Map;

public class PageProperty implements SkyLogDataSerializable, IObjectParam<PageProperty> {
    public static final String PAGE_NAME = "page_name";
    public static final String PAGE_RES = "page_res";
    public String name;
    public String res;
    public Map<String, String> extra = new HashMap<>();
    private ChainLogInfoBean chainLogInfoBean;
    private IKeepProguard keepProguard;

    public PageProperty(String name) {
        withName(name);
    }

    public PageProperty() {

    }

    /**
     * Two pages with the same name are equal even if res, extras or chain differ, and two nameless
     * pages are equal; the exact-class check keeps subclasses unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PageProperty.class != o.getClass()) return false;

        PageProperty that = (PageProperty) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    public ChainLogInfoBean getChain() {
        return chainLogInfoBean;
    }

    public IKeepProguard getKeepProguard() {
        return keepProguard;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Name and res are written even when null. Extras go in last, so an extra keyed
        // "page_name" or "page_res" replaces them; e.g. name "home" with extra page_name "x" gives
        // page_name "x".
        map.put(PAGE_NAME, name);
        map.put(PAGE_RES, res);
        map.putAll(extra);
        return map;
    }

    @Override
    public String toString() {
        return "PageProperty{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public PageProperty withChain(ChainLogInfoBean chainLogInfoBean) {
        this.chainLogInfoBean = chainLogInfoBean;
        return this;
    }

    public PageProperty withExtra(String key, String value) {
        // Writes lock the extra map itself, so concurrent withExtra and withExtras calls do not
        // interleave their puts.
        synchronized (extra) {
            extra.put(key, value);
            return this;
        }
    }

    public PageProperty withExtras(Map<String, String> extras) {
        // A null map is ignored and the same object is returned unchanged.
        if (extras != null) {
            synchronized (extra) {
                extra.putAll(extras);
                return this;
            }
        }
        return this;
    }

    public PageProperty withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public PageProperty withObject(IKeepProguard keepProguard) {
        this.keepProguard = keepProguard;
        return this;
    }

    public PageProperty withRes(String res) {
        this.res = res;
        return this;
    }
}
