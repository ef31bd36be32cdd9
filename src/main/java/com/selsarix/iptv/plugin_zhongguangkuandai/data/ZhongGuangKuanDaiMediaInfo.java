/*
 * Serializable holder of a single channel_id string, which starts null.
 */
package com.selsarix.iptv.plugin_zhongguangkuandai.data;

import java.io.Serializable;

public class ZhongGuangKuanDaiMediaInfo implements Serializable {

    private static final long serialVersionUID = -8632518089336990308L;

    public String channel_id;

}
