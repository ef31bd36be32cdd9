/*
 * Serializable holder for a single channel identifier string, with no other state.
 */
package com.selsarix.iptv.plugin_yunnan.data;

import java.io.Serializable;

public class YunNanMediaInfo implements Serializable {

    private static final long serialVersionUID = -8632518089336990308L;

    public String channel_id;

}
