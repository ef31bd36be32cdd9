/*
 * Serializable holder for a channel string and four ChainLogNodeBean references, which describe
 * the root, parent, current and same-level nodes of a chain.
 */
package com.selsarix.dataer.analytics.chain;

import com.selsarix.dataer.api.event.base.IKeepProguard;

import java.io.Serializable;

public class ChainLogInfoBean implements IKeepProguard , Serializable {
    /**
     * 端
     */
    public String chain_cc_channel;
    /**
     * 节点信息 主
     */
    public ChainLogNodeBean chain_root_node;
    /**
     * 节点信息 父节点
     */
    public ChainLogNodeBean chain_parent_node;
    /**
     * 节点信息 子节点
     */
    public ChainLogNodeBean chain_current_node;

    /**
     * 节点信息 同级父节点
     */
    public ChainLogNodeBean chain_channel_node;
}
