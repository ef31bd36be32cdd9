/*
 * Lays out a bottom row of tag chips inside a FrameLayout. populateTags rebuilds everything from a
 * tag list: a bold title, then the play chip with id 0, then one chip per tag with ids from 1 up.
 * Each chip is measured to advance a left offset until the next chip would pass the given width.
 * getTagViews, getShowCount and getTagNum read the list that the latest populateTags call filled.
 */
package com.selsarix.operate6_0.view.block.tags;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.model.Tag;
import com.selsarix.operateframework.R;
import com.obbetia.util.ScreenHelper;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class BlockTagsView extends FrameLayout{

    private List<BlockTagsItemView> tagViews = new ArrayList<>();

    /**
     * An UNSPECIFIED spec lets each chip measure to its natural wrap-content size, so its width is
     * known before it is placed.
     */
    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    public BlockTagsView(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns true only if at least one tag chip fitted. An empty list, or a first tag too wide,
     * returns false even though the play chip was added; a null list throws at tags.size().
     */
    public boolean populateTags(List<Tag> tags, int width, int height) {
        int nextLeft;
        // Clearing both the list and the child views keeps repeated calls from stacking chips.
        tagViews.clear();
        removeAllViews();
        setLayoutParams(new LayoutParams(width, height));
        boolean isRound = ImageLoader2.isRoundCornerEnabled();
        setBackgroundResource(isRound ? R.drawable.block_tags_bg : R.drawable.block_tags_rec_bg);

        TextView titleView = new TextView(getContext());
        titleView.setTextColor(getResources().getColor(R.color.c_1a));
        titleView.setText(R.string.block_tags_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(ScreenHelper.scaleDensity(32));
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);
        titleView.setClickable(false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT + Gravity.BOTTOM;
        layoutParams.leftMargin = ScreenHelper.scaleWidth(35);
        // The title sits 109 scaled units above the bottom, clear of the chip row at 29.
        layoutParams.bottomMargin = ScreenHelper.scaleWidth(109);
        addView(titleView, layoutParams);

        nextLeft = ScreenHelper.scaleWidth(30);
        BlockTagsItemView tagItemView = new BlockTagsItemView(getContext(), 0, "", 0);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT + Gravity.BOTTOM;
        layoutParams.leftMargin = nextLeft;
        layoutParams.bottomMargin = ScreenHelper.scaleWidth(29);
        addView(tagItemView, layoutParams);
        tagViews.add(tagItemView);
        tagItemView.measure(measureSpec, measureSpec);
        // The offset is the 30 start plus the play chip width plus a 20 gap; for a 120-wide play
        // chip it is 30 + 120 + 20 = 170.
        nextLeft = ScreenHelper.scaleWidth(30) + tagItemView.getMeasuredWidth() + ScreenHelper.scaleWidth(20);

        boolean hasAdded = false;
        for(int i = 0; i < tags.size(); i++) {
            // Ids start at 1 so that 0 stays the play chip's; tag index = id - 1.
            int id = i + 1;
            tagItemView = new BlockTagsItemView(getContext(), 1, tags.get(i).category_name, id);
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT + Gravity.BOTTOM;
            layoutParams.leftMargin = nextLeft;
            layoutParams.bottomMargin = ScreenHelper.scaleWidth(29);
            tagItemView.measure(measureSpec, measureSpec);
            // The offset moves before the check, so the chip's right edge plus the trailing gap
            // must fit. With width 600 and offset 500, a 90-wide chip gives 610 > 600: it is
            // dropped and no later tag is tried.
            nextLeft += ScreenHelper.scaleWidth(20) + tagItemView.getMeasuredWidth();
            if(width < nextLeft) break;
            addView(tagItemView, layoutParams);
            tagViews.add(tagItemView);
            hasAdded = true;
        }
        return hasAdded;
    }

    public List<BlockTagsItemView> getTagViews() {
        return tagViews;
    }

    /**
     * Counts only tag chips, leaving out the play chip.
     */
    public int getShowCount() {
        if(tagViews == null) return 0;
        return tagViews.size() - 1;
    }

    /**
     * Counts all chips, the play chip included.
     */
    public int getTagNum() {
        if(tagViews == null) return -1;
        return tagViews.size();
    }

}
