/*
 * A single tag chip that cannot be focused or clicked itself: type 0 shows a fixed play label with
 * a play icon, and any other type shows the given text with a tag icon. Its owner drives the
 * highlight through setFocus, which swaps the icon, background and text colour. tagId is kept both
 * in a field and as the view tag.
 */
package com.selsarix.operate6_0.view.block.tags;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;

import com.selsarix.operateframework.R;
import com.obbetia.util.ScreenHelper;

public class BlockTagsItemView  extends TextView {

    private int tagId;
    private int type;

    public BlockTagsItemView(Context context, int type, String text, int tagId) {
        super(context);
        this.type = type;
        this.tagId = tagId;
        setTextColor(getResources().getColor(R.color.c_1a));
        setTextSize(ScreenHelper.scaleDensity(24));
        setGravity(Gravity.CENTER);
        setPadding(ScreenHelper.scaleWidth(20),
                ScreenHelper.scaleWidth(15),
                ScreenHelper.scaleWidth(20),
                ScreenHelper.scaleWidth(15));
        // For type 0 the text argument is ignored.
        if(type == 0) {
            setText(R.string.block_tags_play_item);
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.block_tags_item_play_unfocus), null, null, null);
        } else {
            setText(text);
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.block_tags_item_unfocus), null, null, null);
        }
        setCompoundDrawablePadding(ScreenHelper.scaleWidth(5));
        setTag(tagId);
        // The chip never takes focus or clicks, so its highlighted look comes only from setFocus
        // calls made by the owner.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        setBackgroundResource(R.drawable.b_3a_title);
    }

    /**
     * The icon follows type; focused uses b_2a_title and c_5a. Unfocused sets c_2b_title, not the
     * b_3a_title background applied at construction.
     */
    public void setFocus(boolean focus) {
        if(type == 0) {
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(focus ? R.mipmap.block_tags_item_play_focus : R.mipmap.block_tags_item_play_unfocus), null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(focus ? R.mipmap.block_tags_item_focus : R.mipmap.block_tags_item_unfocus), null, null, null);
        }
        setBackgroundResource(focus ? R.drawable.b_2a_title : R.drawable.c_2b_title);
        Resources resources = getResources();
        setTextColor(focus ? resources.getColor(R.color.c_5a) : resources.getColor(R.color.c_1a));
    }

    public int getTagId() {
        return tagId;
    }

}
