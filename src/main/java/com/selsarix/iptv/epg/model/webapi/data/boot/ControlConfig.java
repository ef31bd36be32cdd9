/*
 * Serializable holder for one redirect code, which starts as an empty string so toString shows ''
 * until it is set.
 */
package com.selsarix.iptv.epg.model.webapi.data.boot;

import java.io.Serializable;

public class ControlConfig implements Serializable {

    public String redirectCode;

    public ControlConfig() {
        redirectCode = "";
    }

    @Override
    public String toString() {
        return "ControlConfig{" +
                "redirectCode='" + redirectCode + '\'' +
                '}';
    }
}
