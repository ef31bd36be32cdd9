/*
 * A lighter event payload holding an event name, an extras map with Object values, chain info and
 * an attached keep-proguard object. Unlike BaseEventData it has no device, log or package groups,
 * and its create() binds nothing. The extras accessors lock on the map itself, and occurrenceTime
 * is excluded from JSON output.
 */
package com.selsarix.dataer.api.event.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewBaseEventData implements Serializable {
    private static final long timeCorrect = 1567094400000L;//作为判断时间正确的标准

    public ChainLogInfoBean chainLogInfoBean;
    public String eventName;
    public IKeepProguard keepProguard;

    /**
     * Values are Objects rather than Strings, so callers may store nested or typed data here.
     */
    public Map<String, Object> data;

    public NewBaseEventData() {
        this.eventName = "";
        this.data = new HashMap<>();
    }

    public void setEventName(String name) {
        this.eventName = name;
    }

    /**
     * Every extras accessor synchronizes on the same map, so concurrent puts do not corrupt the
     * HashMap.
     */
    public void _putExtra(String key, Object value) {
        synchronized (data) {
            data.put(key, value);
        }
    }

    public Object _getExtra(String key) {
        synchronized (data) {
            return data.get(key);
        }
    }

    public int _getExtraSize() {
        synchronized (data) {
            return data.size();
        }
    }

    public void _putExtras(Map<String, Object> extras) {
        synchronized (data) {
            data.putAll(extras);
        }
    }

    /**
     * Excluded from fastjson serialization; -1 means not set.
     */
    @JSONField(serialize = false)
    public long occurrenceTime = -1;


    public void setChainLogInfoBean(ChainLogInfoBean chainLogInfoBean) {
        this.chainLogInfoBean = chainLogInfoBean;
    }

    public void setKeepProguard(IKeepProguard keepProguard) {
        this.keepProguard = keepProguard;
    }

    /**
     * Returns the same instance unchanged, because no common data is filled in here.
     */
    public NewBaseEventData create() {
        return this;
    }
}
