/*
 * Holds one value per device type plus a fallback, and picks among them by the device type read
 * from a system property on each get. The property text is trimmed and upper-cased, so " ocn "
 * selects OCN.
 */
package com.selsarix.dataer.tools;

import com.selsarix.common.log.logger.ProxyLog;

import java.util.HashMap;
import java.util.Map;

public class ServiceConfigUtils {

    public enum DEVICE_TYPE {
        JSCN, OCN
    }

    public final static class ServerManager<T> {
        private final Map<DEVICE_TYPE, T> map     = new HashMap<DEVICE_TYPE, T>();
        private T                         defaultValue = null;

        public static final <E> ServerManager<E> create() {
            return new ServerManager<E>();
        }

        /**
         * A missing property or a name matching no constant throws inside the try, so the default
         * is returned instead; a type with no entry also falls back to it.
         */
        public final T get() {
            synchronized (map) {
                T result = defaultValue;
                try {
                    result = map.get(getDeviceType());
                    if (result == null) result = defaultValue;
                } catch (Exception e) {}
                return result;
            }
        }

        public final T getDefaultValue() {
            return defaultValue;
        }

        /**
         * Returns this so several put calls can be chained after create.
         */
        public final ServerManager<T> put(DEVICE_TYPE devicetype, T instance) {
            synchronized (map) {
                map.put(devicetype, instance);
            }
            return this;
        }

        public final void setDefaultValue(T value) {
            defaultValue = value;
        }
    }

    private static final String     DEVICECATEGORY = WebConst.SKY_SERVER_ADDRESS;
    private static       DEVICE_TYPE getDeviceType() {
        String devicetype = SkySystemProperties.getProperty(WebConst.SKY_SERVER_ADDRESS);
        ProxyLog.info("device", "getDeviceType type: " + devicetype);
        return DEVICE_TYPE.valueOf(devicetype.trim().toUpperCase());
    }
}
