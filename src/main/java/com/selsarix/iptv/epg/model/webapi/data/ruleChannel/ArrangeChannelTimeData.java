/*
 * One start and end time pair held as strings, both starting as empty rather than null.
 */
package com.selsarix.iptv.epg.model.webapi.data.ruleChannel;

import java.io.Serializable;

public class ArrangeChannelTimeData implements Serializable {
  private static final long serialVersionUID = -3847298639828966142L;

  public String start_time = "";
  public String end_time = "";
}
