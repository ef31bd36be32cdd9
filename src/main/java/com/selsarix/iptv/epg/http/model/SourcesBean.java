/*
 * Generic wrapper whose single sources field carries the payload; RightsServerModule uses it with
 * a list of source records.
 */
package com.selsarix.iptv.epg.http.model;

import java.io.Serializable;

public class SourcesBean<T> implements Serializable {

    private T sources;

    public T getSources() {
        return sources;
    }

    public void setSources(T sources) {
        this.sources = sources;
    }
}
