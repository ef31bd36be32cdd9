/*
 * Block presenter for mall items on a ShoppingLayout. Before normal block setup it converts the
 * mall resize values into the Block's block_resize, scaled by the container's config scale.
 * Resume, pause and release also act on the shopping layout after the superclass has handled them.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;

import com.selsarix.operate6_0.helper.DimenUtils;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.ShoppingData;
import com.selsarix.operate6_0.view.shopping.ShoppingLayout;
import com.obbetia.util.MemoryInfo;

public class ShoppingPresenter extends BlockPresenter {
    private boolean shoppingFlag = false;

    public ShoppingPresenter(Context context) {
        super(context);
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
    }

    @Override
    public void onResume() {
        // Poster loading is stopped, then onShown runs only when memory is not low.
        super.onResume();
        ((ShoppingLayout) (blockLayout)).stopPosterLoad();
        if (!MemoryInfo.isLowMemory()) {
            onShown();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        ((ShoppingLayout) (blockLayout)).addLabels();
    }


    @Override
    public void onPause() {
        super.onPause();
        ((ShoppingLayout) (blockLayout)).addLabels();
    }

    /**
     * 获取商城数据的mall_resize设置各种数据大小
     *
     * @param container
     */
    @Override
    public void setContainer(Container container) {
        try {
            // Errors such as content that is not ShoppingData are printed, and the container is
            // still passed to the superclass unchanged.
            if (container.contentObject != null) {
                ShoppingData shoppingData = (ShoppingData) container.contentObject;
                if (shoppingData.mall_resize != null) {
                    applyMallResize(container, shoppingData.mall_resize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the resize, so the scaled block_resize values are already set when the
        // superclass handles the container.
        super.setContainer(container);
    }

    private void applyMallResize(Container container, ShoppingData.MallResize resize) {
        if (container.contentObject == null) {
            return;
        }
        // Without a config the scale stays 1.0.
        float scale = 1.0f;
        if (container.config != null) {
            scale = container.config.scale;
        }
        // The content is also cast to Block; a failing cast is caught in setContainer.
        Block block = (Block) container.contentObject;
        if (block.block_resize == null) {
            block.block_resize = new Block.BlockResize();
        }
        block.block_resize.resize_width = DimenUtils.scaleWidth(resize.resize_width, scale);
        // Height and y each get 25 added before scaling; for example, a resize_height of 100 is
        // scaled as 125. Width and height both go through scaleWidth.
        block.block_resize.resize_height = DimenUtils.scaleWidth(resize.resize_height+25, scale);
        block.block_resize.resize_x = DimenUtils.scaleWidth(resize.resize_x, scale);
        block.block_resize.resize_y = DimenUtils.scaleWidth(resize.resize_y+25, scale);
    }

    /**
     * create your own BlockLayout
     *
     * @param context
     */
    @Override
    public void createBlockLayout(Context context) {
        blockLayout = new ShoppingLayout(context);
    }
}
