/*
 * Schedule response: scheduleTotal is a separate count, not derived from scheduleList, which stays
 * null until assigned.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 跟新节目单数据结构
 * 
 *
 */
public class WebProgramData implements Serializable {

	private static final long serialVersionUID = 6466102312475297506L;

	public int scheduleTotal = 0;														// 显示的节目单数量

	public ArrayList<WebProgramInfo> scheduleList = null;								// 节目单集合

}
