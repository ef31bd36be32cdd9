package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;

public class PlayUrlDefinition implements Serializable {
    private static final long serialVersionUID = 6072532893413159024L;
    public String definition;
    public int isDefault;
    public int isPaid;
}
