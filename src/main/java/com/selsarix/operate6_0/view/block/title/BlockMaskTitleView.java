/*
 * Draws a gradient mask across the bottom of a block, holding a bold title, a sub title shown only
 * while focused, and an optional media info view. Each bind clears the children and background
 * first. bindTitles and bindMedia then re-add only what the current block supplies, and the mask
 * background is set when there is a title or a masked media view. The text views, their layout
 * params and the media view are created lazily and kept across binds, so setFocus and clearText
 * act on whatever was created last.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.ShoppingData;
import com.selsarix.operate6_0.view.block.media.BlockMediaInfoView;
import com.selsarix.operate6_0.view.block.media.MediaInfoDisplay;
import com.selsarix.operateframework.R;
import com.obbetia.util.ScreenHelper;
import com.obbetia.util.imageloader.ImageLoader2;

public class BlockMaskTitleView extends FrameLayout implements BlockTitleView {

    /**
     * Fixed full-width params, maskHeight tall and pinned to the bottom; getParams hands them to
     * the caller.
     */
    private FrameLayout.LayoutParams rootParams;

    /**
     * Created for the first block with valid media and kept afterwards, even when later blocks
     * have none.
     */
    private MediaInfoDisplay mediaView;

    private static final int maskHeight = ScreenHelper.scaleWidth(150);

    private static final int padding = ScreenHelper.scaleWidth(15);

    private static final int titleTextSize = ScreenHelper.scaleDensity(28);

    private static final int subTitleTextSize = ScreenHelper.scaleDensity(24);

    private TextView titleView;

    private TextView subTitleView;

    private FrameLayout.LayoutParams titleParams;

    private FrameLayout.LayoutParams subTitleParams;

    public BlockMaskTitleView(Context context) {
        super(context);
        // The same padding goes on every side; getMediaWidth adds it again so the text stops short
        // of the media view.
        setPadding(padding, padding, padding, padding);
        rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maskHeight, Gravity.BOTTOM);
    }

    @Override
    public FrameLayout.LayoutParams getParams() {
        return rootParams;
    }

    @Override
    public void bind(Container container, Block block) {
        // Children are re-added per block, so anything this block does not want simply stays
        // detached.
        removeAllViews();
        setBackground(null);

        Block.BlockNewTitleInfo titleInfo = block.block_new_title_info;
        if (titleInfo == null) {
            // The views were just removed, so this only empties the text of reused views that may
            // be re-added later.
            clearText();
        } else if (block instanceof ShoppingData) {
            // shopping blocks get no mask title
        } else {
            String title = getTitleText(titleInfo);
            String subTitle = getSubTitleText(titleInfo);
            // The sub title is promoted when it is the only text: a hidden title (show != 1) with
            // sub title "News" gives title "News" and no sub title.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle)) {
                title = subTitle;
                subTitle = null;
            }
            bindTitles(title, subTitle);
            // Runs after bindTitles, so the media view is added last and draws above the text.
            bindMediaInfo(block);
            // mediaView may be left over from an earlier block, so isMasked reflects its latest
            // setMediaInfo call.
            if (!TextUtils.isEmpty(title) || (mediaView != null && mediaView.isMasked())) {
                setBackgroundResource(ImageLoader2.isRoundCornerEnabled() ? R.drawable.block_mask_round : R.drawable.block_mask);
            }

            // Example: a media width of 80 with padding 15 gives both text views a right padding
            // of 95, so the text ends that far from the right edge.
            int mediaWidth = getMediaWidth();
            if (titleView != null) {
                titleView.setPadding(0, 0, mediaWidth, 0);
            }
            if (subTitleView != null) {
                subTitleView.setPadding(0, 0, mediaWidth, 0);
            }
        }
    }

    private void bindMediaInfo(Block block) {
        Block.BlockMediaInfo mediaInfo = block.block_content_info == null ? null : block.block_content_info.media_info;
        if (mediaInfo != null && mediaInfo.hasValidMediaInfo()) {
            if (mediaView == null) {
                mediaView = new BlockMediaInfoView(getContext());
            }
            mediaView.setMediaInfo(mediaInfo);
            // Uses the params the media view supplies, so the media view decides its own position
            // inside this frame.
            addView(mediaView.getView(), mediaView.getParams());
        } else {
            if (mediaView != null) {
                // Only clears the info; the view stays detached because removeAllViews already
                // ran.
                mediaView.setMediaInfo(null);
            }
        }
    }

    @Override
    public void setFocus(boolean focus) {
        // Text is marquee only while focused, and TextView scrolls a marquee only when it is
        // selected, hence the setSelected call.
        if (titleView != null) {
            titleView.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            titleView.setSelected(focus);
        }
        if (subTitleView != null) {
            // titleParams exists whenever titleView does, since bindTitles creates both together.
            if (titleView != null) {
                // Lifts the title by a scaled 30 so the now-visible sub title fits beneath it,
                // because both use bottom gravity.
                titleParams.bottomMargin = focus ? ScreenHelper.scaleWidth(30) : 0;
                titleView.setLayoutParams(titleParams);
            }
            // bindTitles leaves the sub title GONE, so it only appears while focused.
            subTitleView.setVisibility(focus ? View.VISIBLE : View.GONE);
            subTitleView.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            subTitleView.setSelected(focus);
        }
    }

    /**
     * Text colours are fixed by R.color.c_4a in createTitleView, so these setters, setText and
     * reset do nothing here.
     */
    @Override
    public void setBackgroundColor(String color) {
    }

    @Override
    public void setFocusTextColor(String focusTextColor) {
    }

    @Override
    public void setNormalTextColor(String normalTextColor) {
    }

    public void setText(CharSequence title) {

    }

    public void clearText() {
        if (titleView != null) {
            titleView.setText("");
        }
        if (subTitleView != null) {
            subTitleView.setText("");
        }
    }

    public void setText(int resource) {

    }

    @Override
    public int getTitleHeight() {
        // Reports zero title height.
        return 0;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
    }

    /**
     * Each text view is attached only when its text is non-empty; an empty title leaves titleView
     * detached but still holding its old text.
     */
    private void bindTitles(String title, String subTitle) {
        if (!TextUtils.isEmpty(title)) {
            if (titleView == null) {
                titleView = createTitleView();
                titleView.setTextSize(titleTextSize);
            }
            // Applied on every bind, not only when the view is created.
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(title);
            if (titleParams == null) {
                titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
            addView(titleView, titleParams);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            if (subTitleView == null) {
                subTitleView = createTitleView();
                subTitleView.setTextSize(subTitleTextSize);
            }
            subTitleView.setText(subTitle);
            // Starts hidden; setFocus(true) shows it.
            subTitleView.setVisibility(View.GONE);
            if (subTitleParams == null) {
                subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
            addView(subTitleView, subTitleParams);
        }
    }

    private String getTitleText(Block.BlockNewTitleInfo blockTitleInfo) {
        return getValidText(blockTitleInfo.title);
    }

    private String getSubTitleText(Block.BlockNewTitleInfo blockTitleInfo) {
        return getValidText(blockTitleInfo.sub_title);
    }

    /**
     * Text counts only when its info exists, show equals 1 and the text is non-empty; otherwise
     * null, which bind treats as absent.
     */
    private String getValidText(Block.NewTitleInfo titleInfo) {
        if (titleInfo != null && titleInfo.show == 1 && !TextUtils.isEmpty(titleInfo.text)) {
            return titleInfo.text;
        }
        return null;
    }

    private TextView createTitleView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // -1 repeats the marquee indefinitely once setFocus switches the ellipsize mode to
        // MARQUEE.
        textView.setMarqueeRepeatLimit(-1);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(getResources().getColor(R.color.c_4a));
        return textView;
    }

    private int getMediaWidth() {
        // Returns 0 only until the first media view is created; after that it is the media width
        // plus padding on every bind.
        return mediaView == null ? 0 : mediaView.getMediaInfoWidth() + padding;
    }
}
