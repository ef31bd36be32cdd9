/*
 * Serializable holder that pairs a string version with the PlayUrlDataResult at the root of the
 * protocol and transcode lists.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class GetChannelPlayUrlData implements Serializable {

    private static final long serialVersionUID = -1851286394269635675L;

    public String version;
    public PlayUrlDataResult result;

}
