/*
 * Title shown under shopping blocks, sized from the block's old-style title info and hidden when
 * the title text is empty; without title info it only clears the text.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.obbetia.util.ScreenHelper;

public class BlockShoppingTitleView extends BlockBottomTitleView {

    public BlockShoppingTitleView(Context context) {
        super(context);
    }

    @Override
    public void bind(Container container, Block block) {
        Block.BlockTitleInfo titleInfo = block.block_title_info;
        if (titleInfo != null) {
            setSize(titleInfo.t_width, titleInfo.t_height);
            setTextSize(textSize);
            setText(titleInfo.title);
            // GONE for null or empty titles, so no blank strip is left.
            setVisibility(TextUtils.isEmpty(titleInfo.title) ? View.GONE : View.VISIBLE);
        } else {
            clearText();
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Only a width change re-applies the params; the height argument is ignored and the height
        // becomes WRAP_CONTENT, with a scaled 10 top padding.
        if (layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            setPadding(0, ScreenHelper.scaleWidth(10), 0, 0);
            setLayoutParams(layoutParams);
        }
    }
}
