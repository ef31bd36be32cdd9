/*
 * Top-level play URL reply: a code and message string, both starting empty, plus an optional data
 * payload.
 */
package com.selsarix.iptv.plugin_yunnan.data;

import java.io.Serializable;

public class GetChannelPlayUrlResponse implements Serializable {
    private static final long serialVersionUID = 8526635777436863696L;

    public String code = "";
    public String msg = "";
    public GetChannelPlayUrlData data;
}
