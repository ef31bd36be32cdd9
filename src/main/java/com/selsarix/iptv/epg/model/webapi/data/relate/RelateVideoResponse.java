/*
 * Response envelope for related videos: a numeric code, a message defaulting to empty, and the
 * RelateVideoData list.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import java.io.Serializable;
import java.util.ArrayList;

public class RelateVideoResponse implements Serializable {
    private static final long serialVersionUID = -8947498629528966142L;

    public int code;
    public String msg = "";
    public ArrayList<RelateVideoData> data;
}
