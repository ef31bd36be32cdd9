/*
 * One playback source, used in the playInfos lists of both WebChannelInfo and WebProgramInfo.
 */
package com.selsarix.iptv.epg.model.webapi.data.epg;

import java.io.Serializable;

/**
 * 播放信息结构
 * 
 *
 */
public class WebPlayInfo implements Serializable {
	
	private static final long serialVersionUID = -9112658787461639212L;


	public String url = null;															// 播放地址

	public String definition = null;													// 播放清晰度

	public int is_default = 0;                               							//是否为需要播放的默认码率，0为不需要。

}
