package com.ixrevan.living.sdk.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * description：分类item, holding its channels in their own order
 */
public class CategoryItem {
    public String id;
    public String name;
    public int sort;
    public List<ChannelItem> channelList = new ArrayList<>();

    @Override
    public String toString() {
        return "CategoryItem{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sort=" + sort +
                ", channelList size=" + channelList.size() +
                '}';
    }
}
