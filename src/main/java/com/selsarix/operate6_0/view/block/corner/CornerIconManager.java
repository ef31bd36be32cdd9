/*
 * Turns the corner-icon entries of a Block into image views with corner gravity, then loads their
 * URLs into those views or cancels the loads. Call bind first; display and cancel then work on the
 * list that bind filled. The views are only created here; their layout params take effect once
 * they are placed in a FrameLayout.
 */
package com.selsarix.operate6_0.view.block.corner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.operate6_0.model.Block;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 Block的角标管理器
 */
public class CornerIconManager {

    private Context context;
    private List<CornerIcon> corners;

    public static class CornerIcon {
        public View view;
        public String iconUrl;
    }

    public CornerIconManager(Context context) {
        this.context = context;
    }

    /**
     * Any earlier icons are dropped before the null checks, so a block without corner icons leaves
     * the list empty, or null if it was never created.
     */
    public void bind(Block block) {
        clear();
        if (block.block_content_info == null) return;
        if (block.block_content_info.imgs == null) return;
        if (block.block_content_info.imgs.corner_icons == null) return;
        List<Block.BlockCorner> urls = block.block_content_info.imgs.corner_icons;
        // The list is created on the first bind that gets this far, so getCorners returns null
        // until then.
        if (corners == null) corners = new ArrayList<>();
        for (Block.BlockCorner corner : urls) {
            addCorner(corner);
        }
    }

    public List<CornerIcon> getCorners() {return corners;}

    /**
     * Entries with an empty URL or an unknown position are skipped and give false.
     */
    private boolean addCorner(Block.BlockCorner corner) {
        if (TextUtils.isEmpty(corner.icon_url)) return false;
        int gravity;
        // Positions go clockwise from top-left: 0 top-left, 1 top-right, 2 bottom-right, 3
        // bottom-left.
        switch (corner.position) {
            case 0:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 1:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 3:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            default:
                return false;
        }
        View view = ImageLoader2.getInstance().createImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        view.setLayoutParams(params);
        CornerIcon icon = new CornerIcon();
        icon.view = view;
        icon.iconUrl = corner.icon_url;
        corners.add(icon);
        return true;
    }

    public void display() {
        if (corners == null) return;
        for (CornerIcon icon : corners) {
            ImageLoader2.getInstance().with(context).prepare().load(icon.iconUrl).scaleType(ImageView.ScaleType.CENTER_CROP).into(icon.view);
        }
    }

    /**
     * Stops each pending load and clears its URL through the loader; the views and the list stay
     * as they are.
     */
    public void cancel() {
        if (corners == null) return;
        for (CornerIcon icon : corners) {
            ImageLoader2.getInstance().with(context).cancelView(icon.view);
            ImageLoader2.getInstance().with(context).clearUrl(icon.iconUrl);
        }
    }

    /**
     * The same list instance is emptied, so a list handed out earlier by getCorners also becomes
     * empty.
     */
    private void clear() {
        if (corners == null) return;
        corners.clear();
    }
}
