/*
 * Serializable pair of a date string and a list of channel ids.
 */
package com.selsarix.iptv.epg.presenter.data;

import java.io.Serializable;
import java.util.List;

public class TryWatchLimitModel implements Serializable {
    public String date;
    public List<String> channelIds;
}
