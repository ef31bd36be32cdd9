/*
 * Envelope with an int status code, a message and a list of ModuleListConfig entries as its data.
 */
package com.selsarix.iptv.epg.model.webapi.modulelist;

import java.io.Serializable;
import java.util.List;

public class ModuleListResponse implements Serializable {
    private static final long serialVersionUID = -8847298639828966142L;

    public int code; //	响应状态码
    public String msg; //		响应描述
    public List<ModuleListConfig> data; //	具体数据
}
