/*
 * Profile operations for setting, setting once, unsetting and deleting user properties, either one
 * key at a time or in bulk from a map.
 */
package com.selsarix.dataer.analytics.event;

import java.util.HashMap;

public interface IProfileEvent {
    void profileSet(String key, Object value);

    void profileSet(HashMap<String, Object> map);

    void profileUnset(String property);

    void profileSetOnce(String key, Object value);

    void profileSetOnce(HashMap<String, Object> properties);

    void profileDelete();

}
