package com.selsarix.iptv.plugin_jiangxi.data;

import java.io.Serializable;

/**
 * Serializable entry for one available definition, with int flags marking the default choice and
 * whether it is paid.
 */
public class PlayUrlDefinition implements Serializable{
	private static final long serialVersionUID = 6072532893413159024L;

	public String definition; // 分辨率
	public int isDefault; // 是否为默认清晰度
	public int isPaid;	// 是否需要付费
}
