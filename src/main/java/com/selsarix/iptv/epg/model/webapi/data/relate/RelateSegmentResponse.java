/*
 * Response envelope for related segments: a numeric code, a message defaulting to empty, and the
 * list of RelateSegmentData entries.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import java.io.Serializable;
import java.util.ArrayList;

public class RelateSegmentResponse implements Serializable {
    private static final long serialVersionUID = -8947298629528966142L;

    public int code;
    public String msg = "";
    public ArrayList<RelateSegmentData> data;
}
