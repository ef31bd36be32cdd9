/*
 * One related-video image; RelateVideoData.getHImageurl matches style "h" and falls back to the
 * first entry.
 */
package com.selsarix.iptv.epg.model.webapi.data.relate;

import java.io.Serializable;

public class RelateVideoImage implements Serializable {
    private static final long serialVersionUID = -1947298629828966145L;

    public String url = "";
    public String style = "";
    public String size = "";
}
