/*
 * Corner badge for a related video; RelateVideoData.getStaticIcon prefers the entry whose position
 * is 0.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import java.io.Serializable;

public class RelateVideoCornerIcon implements Serializable {
    private static final long serialVersionUID = -2947298629828966145L;

    public int position;
    public String static_icon = "";
    public String animate_icon = "";
}
