/*
 * One programme schedule entry from the API, identifying its channel and schedule, with
 * descriptions, duration, start and end times held as strings, source type flags and its playback
 * sources.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 节目数据结构
 * 
 *
 */
public class WebProgramInfo implements Serializable {

	private static final long serialVersionUID = 3028159392497510375L;
	
	public String ccChannelId = null;                                                   // 频道ID

	public String thirdScheduleTitle = null;											// 节目单名

	public String thirdScheduleId = null;												// 节目单ID

	public String thirdChannelId = null;												// 第三方频道ID

	public String scheduleDesc = null;													// 节目单简介

	public String scheduleDescHead = null;												// 节目单简介 首页

	public String firstLanguage = null;													// 节目单首页语种

	/**
	 * A separate value, not computed from startTime and endTime.
	 */
	public int duration = 0;															// 播放时长（秒）

	public String startTime = null;														// 开始时间

	public String endTime = null;														// 结束时间

	public String urlType = null;                                                    // 节目源类型(cc表示使用web播放器播放 normal默认)

	public String sdkUrlType = null;                                                    // 节目源类型(cc表示使用sdk播放 normal默认)

	public ArrayList<WebPlayInfo> playInfos = null;											// 节目源地址

}
