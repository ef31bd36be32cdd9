package com.selsarix.dataer.analytics;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base of the analytics data beans: serializable, shown as its JSON.
 */
public class NewSkyDataerObject implements Serializable {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
