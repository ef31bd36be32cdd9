/*
 * Picks the drawable shown behind a block's poster. updateBlock reloads one fixed drawable and
 * records whether the block's focus_shape is 1. getBackground returns that drawable unless a focus
 * image is present on a non-rounded block, where it returns null.
 */
package com.selsarix.operate6_0.view.block;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operateframework.R;

public class BlockFocusBackground {
    private Context context;

    private Drawable drawable;

    private boolean isRounded;

    public BlockFocusBackground(Context context) {
        this.context = context;
    }

    public void updateBlock(Block block) {
        drawable = context.getResources().getDrawable(R.drawable.b_3a_round);

        isRounded = false;

        if (block.focus_shape == 1) {
            isRounded = true;
        }
    }

    /**
     * The result depends only on hasFocusImage and isRounded, and hasFocus never changes it;
     * before updateBlock has run, drawable is null, so every call returns null.
     */
    public Drawable getBackground(boolean hasFocus, boolean hasFocusImage) {
        if (hasFocusImage) {
            if (isRounded) {
                return drawable;
            } else {
                return null;
            }
        } else {
            return drawable;
        }
    }
}
