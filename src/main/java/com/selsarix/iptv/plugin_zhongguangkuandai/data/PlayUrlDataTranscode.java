/*
 * Serializable end node of the play-URL lists, holding id, name and url strings that all start
 * null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class PlayUrlDataTranscode implements Serializable {

    private static final long serialVersionUID = -2294601813893290203L;

    public String id;
    public String name;
    public String url;

}
