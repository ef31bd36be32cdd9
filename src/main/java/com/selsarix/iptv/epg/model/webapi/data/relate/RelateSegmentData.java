/*
 * One related segment entry with id, title, type and action strings that default to empty, and a
 * numeric time_point that defaults to 0.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import java.io.Serializable;

public class RelateSegmentData implements Serializable {

    private static final long serialVersionUID = -8947298629828966142L;

    public String id = "";
    public String title = "";
    public String vu_id = "";
    public String node_type = "";
    public String action = "";

    public long time_point;

}
