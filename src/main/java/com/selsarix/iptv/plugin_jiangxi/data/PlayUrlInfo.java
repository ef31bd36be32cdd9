package com.selsarix.iptv.plugin_jiangxi.data;

import java.io.Serializable;

/**
 * Serializable play URL for one definition, with int flags for default and paid status, plus
 * whether a trailer exists and how long it lasts.
 */
public class PlayUrlInfo implements Serializable{
	private static final long serialVersionUID = 5644881474787054612L;

	public String definition; // 分辨率
	public String url; // 播放地址
	public int isDefault; // 是否为默认清晰度
	public int isPaid;	// 是否需要付费
	public int hasTrailer;	// 是否有试看
	public int trailerTime;	// 试看时长
}
