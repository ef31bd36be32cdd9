/*
 * Represents an app session as a random UUID and keeps the most recent one behind a shared
 * factory: create makes and records a new session, and current returns the last one created.
 */
package com.selsarix.dataer.api.event.page.lifecycle;

import com.selsarix.dataer.api.event.SkyLogDataSerializable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppProperty implements SkyLogDataSerializable {

    public final static String APP_SESSION = "app_session";

    public String session;

    /**
     * Both methods lock the factory instance; current returns null until the first create, and
     * each create replaces the session it reports.
     */
    private static AppPropertyFactory factory = new AppPropertyFactory() {

        private AppProperty property = null;

        @Override
        public AppProperty create() {
            synchronized (this) {
                property = new AppProperty();
                return property;
            }
        }

        @Override
        public AppProperty current() {
            synchronized (this) {
                return property;
            }
        }
    };

    public AppProperty() {
        // Each instance draws its own random session, so a new session ID requires a new
        // AppProperty.
        session = UUID.randomUUID().toString();
    }

    public static AppPropertyFactory getFactory() {
        return factory;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put(APP_SESSION, session);
        return map;
    }

    public interface AppPropertyFactory {
        AppProperty create();

        AppProperty current();

    }
}
