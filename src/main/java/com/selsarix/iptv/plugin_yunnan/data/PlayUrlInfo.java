/*
 * Serializable play URL entry: the URL, its definition, integer default and paid flags, and
 * trailer presence and time values.
 */
package com.selsarix.iptv.plugin_yunnan.data;

import java.io.Serializable;

public class PlayUrlInfo implements Serializable {
    private static final long serialVersionUID = 5644881474787054612L;

    public String url;
    public int isDefault;
    public String definition;
    public int isPaid;
    public int hasTrailer;
    public int trailerTime;
}
