package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;

public class RsaData implements Serializable {
    public String data;
    public String id;
    public String key;
}
