/*
 * Serializable entry for one definition, with integer flags marking whether it is paid and whether
 * it is the default.
 */
package com.selsarix.iptv.lib_playersdk.data;

import java.io.Serializable;

public class PlayUrlDefinition implements Serializable {
	private static final long serialVersionUID = 6072532893413159024L;
	public int isPaid;
	public int isDefault;
	public String definition;
}
