/*
 * Chooses the title view a block gets, reusing the passed view when it is already of the chosen
 * class. Blocks that fail supportsNewTitle always get a bottom title. Otherwise old-style title
 * info picks a shopping, bottom or white-focus title by block kind and memory state; without that
 * info, a mask title is used when there is a valid new title or valid media.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Reference;
import com.selsarix.operate6_0.model.ShoppingData;
import com.obbetia.util.MemoryInfo;
import com.obbetia.util.ScreenHelper;

public class TitleViewFactory {

    private static final int newTitleMinHeight = ScreenHelper.scaleWidth(215);

    public static BlockTitleView create(Context context, Container container, Block block, BlockTitleView titleView) {
        // Old-style block_title_info is checked first, so it takes priority over the new title
        // info.
        if (supportsNewTitle(container, block)) {
            if (block.block_title_info != null) {
                if (block instanceof ShoppingData) {
                    return titleView != null && titleView instanceof BlockShoppingTitleView ? titleView : new BlockShoppingTitleView(context);
                } else if (block instanceof Reference) {
                    return titleView != null && titleView instanceof BlockBottomTitleView ? titleView : new BlockBottomTitleView(context);
                } else {
                    if (MemoryInfo.isLowMemory()) {
                        return titleView != null && titleView instanceof BlockWhiteFocusTitleView ? titleView : new BlockWhiteFocusTitleView(context);
                    } else {
                        return titleView != null && titleView instanceof BlockLowMemWhiteFocusTitleView ? titleView : new BlockLowMemWhiteFocusTitleView(context);
                    }
                }
            }

            // With neither a title nor media, the result is always a new BlockBottomTitleView, and
            // the passed view is not reused.
            return block.block_new_title_info != null && block.block_new_title_info.hasValidTitle()
                    || block.block_content_info.media_info != null && block.block_content_info.media_info.hasValidMediaInfo()
                    ? (titleView != null && titleView instanceof BlockMaskTitleView
                            ? titleView : new BlockMaskTitleView(context))
                            : new BlockBottomTitleView(context);
        } else {
            return titleView != null && titleView instanceof BlockBottomTitleView ? titleView : new BlockBottomTitleView(context);
        }
    }

    private static boolean supportsNewTitle(Container container, Block block) {
        try {
            // A focus_shape of 1, a non-empty focus image URL, or a container no taller than
            // newTitleMinHeight rules out the new titles.
            return 1 != block.focus_shape
                    && TextUtils.isEmpty(block.block_content_info.imgs.focus_img_url)
                    && container.height > newTitleMinHeight;
        } catch (Exception e) {
            // Any exception, such as missing content info, is logged and treated as unsupported.
            ProxyLog.debug("MyBlock", "supportNewTitle:  err");
            e.printStackTrace();
        }
        return false;
    }
}
