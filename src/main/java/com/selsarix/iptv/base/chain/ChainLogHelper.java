package com.selsarix.iptv.base.chain;

import com.alibaba.fastjson.JSON;
import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;
import com.selsarix.dataer.analytics.chain.ChainLogNodeBean;

/**
 * The click chain of the current visit (where the user came from: a root item of the personal
 * centre, or a channel-level item of the EPG menu), attached to analytics events and handed on to
 * other apps as JSON.
 */
public class ChainLogHelper {

    public static volatile ChainLogInfoBean currentChainInfo;
    /** the same chain, as the analytics events take it */
    public static volatile ChainLogInfoBean currentChain;

    public static synchronized void setRootItemData(String pageName, String layerName, String layerId, String layerPid,
                                                    String itemName, String itemId, String itemPid,
                                                    String resourceType, String resourceId, String resourceName) {
        ChainLogInfoBean info = new ChainLogInfoBean();
        info.chain_cc_channel = "CC_IPTV";
        info.chain_root_node = node(pageName, layerName, layerId, layerPid, itemName, itemId, itemPid,
                resourceType, resourceId, resourceName);
        info.chain_current_node = info.chain_root_node;
        currentChainInfo = info;
        currentChain = info;
    }

    public static synchronized void setChannelItemData(String pageName, String layerName, String layerId, String layerPid,
                                                       String itemName, String itemId, String itemPid,
                                                       String resourceType, String resourceId, String resourceName) {
        ChainLogInfoBean info = new ChainLogInfoBean();
        info.chain_cc_channel = "CC_IPTV";
        if (currentChainInfo != null) {
            info.chain_root_node = currentChainInfo.chain_root_node;
            info.chain_parent_node = currentChainInfo.chain_current_node;
        }
        info.chain_channel_node = node(pageName, layerName, layerId, layerPid, itemName, itemId, itemPid,
                resourceType, resourceId, resourceName);
        info.chain_current_node = info.chain_channel_node;
        currentChainInfo = info;
        currentChain = info;
    }

    /** "" when no chain was recorded yet */
    public static String getChainInfoJson() {
        ChainLogInfoBean info = currentChainInfo;
        return info == null ? "" : JSON.toJSONString(info);
    }

    private static ChainLogNodeBean node(String pageName, String layerName, String layerId, String layerPid,
                                         String itemName, String itemId, String itemPid,
                                         String resourceType, String resourceId, String resourceName) {
        ChainLogNodeBean node = new ChainLogNodeBean();
        node.page_name = pageName;
        node.layer_name = layerName;
        node.layer_id = layerId;
        node.layer_pid = layerPid;
        node.item_name = itemName;
        node.item_id = itemId;
        node.item_pid = itemPid;
        node.resource_type = resourceType;
        node.resource_id = resourceId;
        node.resource_name = resourceName;
        return node;
    }
}
