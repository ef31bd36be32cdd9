/*
 * Serializable entry describing one definition offered for a channel, with default and paid flags
 * held as integers.
 */
package com.selsarix.iptv.plugin_yunnan.data;

import java.io.Serializable;

public class PlayUrlDefinition implements Serializable {
    private static final long serialVersionUID = 6072532893413159024L;

    public String definition;
    public int isDefault;
    public int isPaid;
}
