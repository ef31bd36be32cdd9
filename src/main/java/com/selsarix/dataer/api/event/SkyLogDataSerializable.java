/*
 * Report data that is serializable and can also flatten itself into a string map.
 */
package com.selsarix.dataer.api.event;

import java.io.Serializable;
import java.util.Map;

/**
 * 上报的数据需要【真正】序列化成map
 */
public interface SkyLogDataSerializable extends Serializable {
    Map<String, String> toMap();
}
