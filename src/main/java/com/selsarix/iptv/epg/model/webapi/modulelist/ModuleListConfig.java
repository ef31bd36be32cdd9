/*
 * Names a model and holds two optional MPolicy lists, general and specify, either of which may be
 * null.
 */
package com.selsarix.iptv.epg.model.webapi.modulelist;

import java.io.Serializable;
import java.util.List;

public class ModuleListConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    public String model; //通用字段
    public List<MPolicy> general; //可选字段
    public List<MPolicy> specify; //可选字段
}
