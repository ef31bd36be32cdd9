/*
 * Label, value and remark strings that default to empty, and a mode that defaults to 1.
 */
package com.selsarix.iptv.epg.model.webapi.data.ruleChannel;

public class RuleChannelOptions {
  public String label = "";
  public int mode = 1;
  public String value = "";
  public String remark = "";
}
