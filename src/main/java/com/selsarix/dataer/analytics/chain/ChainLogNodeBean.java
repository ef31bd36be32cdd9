/*
 * Serializable plain record of string fields that describe one chain node: its id, type, name and
 * parent id, plus the page, resource slot and layer it came from, with their names and order
 * values.
 */
package com.selsarix.dataer.analytics.chain;

import com.selsarix.dataer.api.event.base.IKeepProguard;

import java.io.Serializable;

/**
 * Every field is public and set directly, with no checks, so any of them may be null when the
 * object is serialized.
 */
public class ChainLogNodeBean implements IKeepProguard , Serializable {
    /**
     * 节点
     */
    public String item_id;
    /**
     * 节点类型
     */
    public String item_type;
    /**
     * 节点名称
     */
    public String item_name;
    /**
     * 父节点
     */
    public String item_pid;
    /**
     * 节点来源的页面
     */
    public String page_id;
    /**
     * 节点来源的页面名称
     */
    public String page_name;
    /**
     * 节点来源的页面次级名称
     */
    public String page_sub_name;
    /**
     * 节点来源的资源位
     */
    public String resource_id;
    /**
     * 节点来源的资源位名称
     */
    public String resource_name;
    /**
     * 节点来源的资源位顺序
     */
    public String resource_pid;
    /**
     * 节点来源的资源位类型
     */
    public String resource_type;
    /**
     * 节点来源的区块
     */
    public String layer_id;
    /**
     * 节点来源的区块名称
     */
    public String layer_name;
    /**
     * 节点来源的区块顺序
     */
    public String layer_pid;
}
