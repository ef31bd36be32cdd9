/*
 * Serializable content item that can replace a block's data, carrying media info, images, a video
 * resource, titles and an action, with a validity check for recommendation panels.
 */
package com.selsarix.operate6_0.replaceable.data;

import android.text.TextUtils;

import com.selsarix.operate6_0.model.Block;

import java.io.Serializable;

public class ReplaceContentData implements Serializable {

    public Block.DataFrom dataFrom;
    public Block.BlockMediaInfo media_info;
    public String sub_title;
    public Block.BlockImages imgs;
    public VideoListResource resource;
    public String id;
    public String title;

    public String action;


    public boolean isValidRecPanelContent() {
        // Valid only when media_info has a non-empty id, action is non-empty and imgs has a
        // non-null poster; TextUtils.isEmpty treats null and "" alike.
        return media_info != null && !TextUtils.isEmpty(media_info.id) && !TextUtils.isEmpty(action) && imgs != null && imgs.poster != null;
    }

    @Override
    public String toString() {
        return "RecContent=" +
                "(id=" + id +
                ", title=" + title +
                ", sub_title=" + sub_title +
                ",media_info=" + media_info +
                ", resource=" + resource +
                ", imgs=" + imgs +
                ",action=" + action +
                ")";
    }
}
