/*
 * Draws a block's poster as a circle. The constructor gives the inherited poster loader a shared
 * DisplayOptions object, createPosterLoader supplies a CircleImageBlock, and setBlockData swaps in
 * a circular focus drawable after the base class binds the data.
 */
package com.selsarix.operate6_0.view.circle;

import android.content.Context;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.view.block.BlockLayout;
import com.selsarix.operate6_0.view.block.image.BaseImageBlock;
import com.selsarix.operate6_0.view.block.image.CircleImageBlock;
import com.selsarix.operateframework.R;
import com.obbetia.util.imageloader.DisplayOptions;

/**
 * 圆形 block
 */
public class CircleBlockLayout extends BlockLayout {

    private static final DisplayOptions imageLoader = new DisplayOptions(true);

    public CircleBlockLayout(Context context) {
        super(context);

        posterLoader.setOptions(imageLoader);
    }

    @Override
    protected boolean isFocusLightEnabled() {
        return false;
    }

    @Override
    public void setBlockData(Container container) {
        // Any exception from binding or from the focus swap is printed and swallowed, so the
        // caller never sees it.
        try {
            super.setBlockData(container);
            focusView.setFocusRes(R.drawable.block_focus_circle);
            // With useFocusLight off, the block redraws here so the new focus resource shows at
            // once.
            if(!useFocusLight) {
                refrehsUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BaseImageBlock createPosterLoader(){
        return new CircleImageBlock(getContext());
    }
}
