package com.selsarix.iptvsdk.plugin_media.data;

import java.io.Serializable;

/**
 * @Description 获取播放地址返回数据
 */
public class GetChannelPlayUrlResponse implements Serializable {
    private static final long serialVersionUID = 8526635777436863696L;
    public String code = "";
    public String msg = "";
    public GetChannelPlayUrlData data;
}
