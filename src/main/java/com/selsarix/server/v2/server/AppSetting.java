/*
 * Gson fills these fields from JSON keys with the same names; toString lists every field for
 * logging.
 */
package com.selsarix.server.v2.server;

import java.io.Serializable;

public class AppSetting implements Serializable {

    public int    data_app_id;

    public String license;

    public String license_host;
    public String domain_config;

    /**
     * Seconds; downloadHostConfig turns this into an absolute deadline in milliseconds.
     */
    public long domain_effective_time;

    @Override
    public String toString() {
        return "AppSetting{" +
                "data_app_id=" + data_app_id +
                ", license='" + license + '\'' +
                ", license_host='" + license_host + '\'' +
                ", domain_config='" + domain_config + '\'' +
                ", domain_effective_time=" + domain_effective_time +
                '}';
    }
}
