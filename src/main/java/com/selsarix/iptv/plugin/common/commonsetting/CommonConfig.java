/*
 * Carries the specify string, which callers parse as a JSON array.
 */
package com.selsarix.iptv.plugin.common.commonsetting;

import java.io.Serializable;

public class CommonConfig implements Serializable  {
    public String specify;
}
