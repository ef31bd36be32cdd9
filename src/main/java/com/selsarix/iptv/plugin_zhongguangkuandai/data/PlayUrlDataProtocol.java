/*
 * Serializable holder of one named protocol and its list of PlayUrlDataTranscode entries. Both
 * fields start null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;
import java.util.List;

public class PlayUrlDataProtocol implements Serializable {

    private static final long serialVersionUID = 5435383199299690075L;

    public String name;
    public List<PlayUrlDataTranscode> transcode;

}
