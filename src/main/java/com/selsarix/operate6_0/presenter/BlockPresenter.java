/*
 * Presents one content block as a BlockLayout view, bound to a Container whose contentObject holds
 * a Block. setContainer keeps the bound container in container2, then sizes and fills the layout.
 * For vector-tag blocks it also installs key and click listeners, so D-pad left and right move
 * through tags before the boundary handlers see the key. Clicks reach the inherited click by
 * briefly pointing container at a tag-built container, or at container2 with tag extra data, and
 * then restoring container2. When the block has focus on resume or show, tags are requested and
 * the showing tags are passed through click one second later.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.operate6_0.helper.BlockContainerFactory;
import com.selsarix.operate6_0.helper.ScreenUtils;
import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Tag;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.selsarix.operate6_0.view.block.BlockLayout;
import com.obbetia.util.BackgroundRunner;
import com.obbetia.util.ScreenScale;

public class BlockPresenter extends BaseItemPresenter {
    /**
     * Protected so that subclasses can put their own layout here through createBlockLayout.
     */
    protected BlockLayout blockLayout = null;

    /**
     * Updated by onVisibilityChanged; onShown resumes poster images only while this is false.
     */
    private boolean visible = false;

    /**
     * Reset on every setContainer and set to true only for vector-tag blocks; it gates the tag
     * work in onResume and onShown.
     */
    private boolean tagsEnabled = false;

    public BlockPresenter(Context context) {
        super(context);
        // Subclasses override createBlockLayout, and it runs from here before any subclass field
        // initializers.
        createBlockLayout(context);
    }

    public void createBlockLayout(Context context) {
        blockLayout = new BlockLayout(context);
    }

    @Override
    public void onResume() {
        if (ScreenScale.isLowMemory()) {
            blockLayout.resumePostImage(true);
        }

        // Tags are fetched only for a focused tag block, and showing tags are then reported after
        // a delay.
        if (blockLayout.hasFocus() && tagsEnabled) {
            blockLayout.getBlockTags();
            submitShowingTags();
        }
    }

    @Override
    public void onPause() {
        blockLayout.resumePostImage(false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public View getView() {
        return blockLayout;
    }

    private boolean isVectorTagBlock(Block block) {
        try {
            // Example: with vector_tag_flag set but a width below ScreenUtils.scale(409), the
            // result is false; a null nested field throws, is caught and also yields false.
            if (block.vector_tag_flag && container.width >= ScreenUtils.scale(409)) {
                String media_id = block.block_content_info.media_info.id;
                if (!TextUtils.isEmpty(media_id)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Keeps the container last given to setContainer, because the inherited container field is
     * swapped during clicks.
     */
    private Container container2;
    /**
     * Built once and reused, so every call to buildTagExtra returns the same object with a new
     * tagPosition.
     */
    private Tag.BlockTagLocalExtra blockTagExtra;
    private Tag.BlockTagShowLocalExtra showTagExtra;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tag cTag = blockLayout.getClickTag();
            if (cTag != null && cTag.isValidTag()) {
                // Builds a container from the clicked tag, but copies formId and id from the bound
                // container so they stay those of this block.
                container = BlockContainerFactory.create(cTag.category_name,
                        cTag.category_code, cTag.filter_value, cTag.aim_category,
                        String.valueOf(cTag.category_type), null);
                container.formId = container2.formId;
                container.id = container2.id;
                container.localExtraData = buildTagExtra(blockLayout.tagIndex);
            } else {
                // With no valid clicked tag while tags are showing, the click is tagged with index
                // 0.
                if (blockLayout.isTagShowing()) {
                    container = container2;
                    container.localExtraData = buildTagExtra(0);
                } else {
                    container = container2;
                    container.localExtraData = null;
                }
            }
            BlockPresenter.this.click(v, null, null);
            // Restores the bound container and clears its extra data, so later key handling and
            // lifecycle calls use the original container.
            container = container2;
            container.localExtraData = null;

            if (v instanceof FocusStateListener) {
                FocusStateListener listener = (FocusStateListener) v;
                listener.setClick();
            }
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // moveTagFocus gets true for left and false for right; only when it
                            // returns false does the boundary handler decide.
                            return blockLayout.moveTagFocus(true) || onLeftBoundary(blockLayout, container, position);

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return blockLayout.moveTagFocus(false) || onRightBoundary(blockLayout, container, position);

                        case KeyEvent.KEYCODE_DPAD_UP:
                            // A first up press goes to the top boundary. A held (repeated) up
                            // press is left to the default focus search.
                            if (event.getRepeatCount() == 0) {
                                return onTopBoundary(blockLayout, container, position);
                            }
                            return false;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return onDownBoundary(blockLayout, container, position);

                        case KeyEvent.KEYCODE_BUTTON_A:
                            // The A button runs the same click listener as a tap and consumes the
                            // key.
                            v.callOnClick();
                            return true;
                    }
                    break;
                case KeyEvent.ACTION_UP:
                    // Key-up is never consumed; other actions and unhandled key codes also return
                    // false.
                    return false;
            }

            return false;
        }
    };

    @Override
    public void setContainer(Container container) {
        // Forced focusable before the base class sees the container.
        container.focusable = 1;
        container2 = container;

        // Cleared first so that a presenter reused for a plain block does not keep tag behaviour
        // from an earlier one.
        tagsEnabled = false;

        super.setContainer(container);
        try {
            if (container.contentObject != null) {
                // A non-Block contentObject throws here and is caught below, leaving the layout
                // not updated.
                Block block = (Block) container.contentObject;

                if (isVectorTagBlock(block)) {
                    tagsEnabled = true;
                    blockLayout.setOnKeyListener(keyListener);
                    blockLayout.setOnClickListener(clickListener);
                }

                if (block.block_resize != null) {
                    ViewGroup.LayoutParams lp = blockLayout.getLayoutParams();
                    // New FrameLayout params are MarginLayoutParams, so the margin step still
                    // applies; for example, resize_x 20 and resize_y 10 give a left margin of 20
                    // and a top margin of 10.
                    if (lp == null) {
                        lp = new FrameLayout.LayoutParams(block.block_resize.resize_width,
                                block.block_resize.resize_height);
                    }
                    lp.width = block.block_resize.resize_width;
                    lp.height = block.block_resize.resize_height;
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) lp).leftMargin = block.block_resize.resize_x;
                        ((ViewGroup.MarginLayoutParams) lp).topMargin = block.block_resize.resize_y;
                    }

                    blockLayout.setLayoutParams(lp);
                }

                if (container.config != null) {
                    blockLayout.setScale(container.config.scale);
                }

                blockLayout.updateSize(container);
                blockLayout.setBlockData(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Tag.BlockTagLocalExtra buildTagExtra(int tagIndex) {
        if (blockTagExtra == null) {
            // Created lazily with the fixed type "blockTag".
            blockTagExtra = new Tag.BlockTagLocalExtra();
            blockTagExtra.type = "blockTag";
        }

        blockTagExtra.tagPosition = tagIndex;

        return blockTagExtra;
    }

    private void submitShowingTags() {
        // Runs after 1000 ms and first checks again whether tags are still showing, since focus
        // may have moved by then.
        BackgroundRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (!blockLayout.isTagShowing()) {
                    return;
                }

                showTagExtra = blockLayout.getShowingTags();
                ProxyLog.debug("lhh", "show tagShowSubmitData : " + showTagExtra);
                // The showing-tag data goes out through click, with blockLayout as the clicked
                // view.
                container.localExtraData = showTagExtra;
                BlockPresenter.this.click(blockLayout, null, null);
            }
        }, 1000L);
    }

    @Override
    public boolean requestDefaultFocus() {
        return blockLayout.requestFocus();
    }

    @Override
    public View getDefaultFocusView() {
        // Null tells the caller that this block cannot take default focus.
        if (blockLayout.isFocusable())
            return blockLayout;
        else
            return null;
    }

    @Override
    public void onShown() {
        super.onShown();

        // Posters are resumed on show only if the last visibility callback reported the view as
        // hidden.
        if (!visible) {
            blockLayout.resumePostImage(true);
        }

        if (blockLayout.hasFocus() && tagsEnabled) {
            blockLayout.getBlockTags();
            submitShowingTags();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        this.visible = visible;

        // Pauses poster images while hidden; onShown resumes them.
        if (!visible) {
            blockLayout.resumePostImage(false);
        }
    }

    @Override
    public void onBackground() {
        // Paired with onForeground, which puts the poster back through replacePoster.
        blockLayout.onBeforeReplace();
    }

    @Override
    public void onForeground() {
        blockLayout.replacePoster();
    }

    @Override
    public void onRelease() {

    }
}
