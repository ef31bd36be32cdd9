/*
 * Serializable holder for a single channel_id string, null until assigned.
 */
package com.selsarix.iptv.plugin.hebei.data;

import java.io.Serializable;

public class HebeiMediaInfo implements Serializable {
    private static final long serialVersionUID = -92238579765487188L;

    public String channel_id;
}
