/*
 * Serializable holder whose trySee count, total, duration and tips fields are all kept as strings.
 * It also holds a multicast string and the list of PlayUrlDataProtocol entries beneath it.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;
import java.util.List;

public class PlayUrlDataResult implements Serializable {

    private static final long serialVersionUID = -7256774520540238846L;

    public String currTrySeeCount;
    public String multicast;
    public String totalTrySeeCount;
    public String trySeeDuration;
    public String trySeeTips;
    public List<PlayUrlDataProtocol> protocol;

}
