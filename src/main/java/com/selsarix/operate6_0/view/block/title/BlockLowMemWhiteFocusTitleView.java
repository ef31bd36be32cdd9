/*
 * A FrameLayout block overlay holding a bottom title strip and, when the block has valid media
 * info, a mask container with a BlockMediaInfoView in its bottom-right corner. bind sizes the
 * overlay from the title info width, picks the title text, detaches any mask container left from
 * the last bind, then rebuilds the media area. setFocus swaps title colour, background, bold and
 * marquee, using colours and an optional solid background from setNormalTextColor,
 * setFocusTextColor and setBackgroundColor; reset clears them. The mask container and media view
 * are created on first need and reused across binds.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.model.Block;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.view.block.RoundCornerDrawable;
import com.selsarix.operate6_0.view.block.media.BlockMediaInfoView;
import com.selsarix.operate6_0.view.block.media.MediaInfoDisplay;
import com.selsarix.operateframework.R;
import com.obbetia.ui.api.SkyRoundImageView.ROUNDTYPE;
import com.obbetia.ui.api.SkyText;
import com.obbetia.util.ScreenHelper;
import com.obbetia.util.imageloader.ImageLoader2;

public class BlockLowMemWhiteFocusTitleView extends FrameLayout implements BlockTitleView {
    private SkyText titleView;

    private static final int titlePadding = ScreenHelper.scaleWidth(10);
    private static final int mediaAreaHeight = ScreenHelper.scaleWidth(153);
    private static int titleHeight = ScreenHelper.scaleWidth(72);
    /**
     * In scaled units this is 150 + 72 - 14 = 208, used as the overlay height for every block.
     */
    private static final int containerHeight = ScreenHelper.scaleWidth(150) + titleHeight - ScreenHelper.scaleWidth(14);
    /**
     * The height reported by getTitleHeight is 57, not the 72 the title strip is laid out with.
     */
    private static final int titleBarHeight = ScreenHelper.scaleWidth(57);

    private FrameLayout.LayoutParams titleParams;
    private FrameLayout.LayoutParams containerParams;
    private FrameLayout.LayoutParams maskParams;

    private String titleText;
    private String normalColor;
    private String focusColor;
    private RoundCornerDrawable backgroundDrawable;
    private MediaInfoDisplay mediaInfoView;

    private static int mediaInfoHeight = MediaInfoDisplay.mediaInfoHeight;
    private static int mediaRightMargin = ScreenHelper.scaleWidth(10);
    private static int mediaBottomMargin = ScreenHelper.scaleWidth(15);

    private FrameLayout maskContainer;

    public BlockLowMemWhiteFocusTitleView(Context context) {
        super(context);

        titleView = new SkyText(context);

        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
        titleView.setTextColor(getResources().getColor(R.color.c_4b));
        titleView.setPadding(titlePadding, 0, titlePadding, 0);

        // The strip spans the full width at a fixed height, pinned to the bottom-left.
        titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight, Gravity.BOTTOM | Gravity.LEFT);

        titleView.setLayoutParams(titleParams);
        addView(titleView);

        // These params take effect only once setSize applies them.
        containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Re-applies layout when either the width or the height changes.
     */
    public void setSize(int width, int height) {
        if (containerParams.width != width || containerParams.height != height) {
            containerParams.width = width;
            containerParams.height = height;
            setLayoutParams(containerParams);
        }
    }

    @Override
    public void bind(Container container, Block block) {
        Block.BlockTitleInfo info = block.block_title_info;
        if(info != null ) {
            // The height is always containerHeight, whatever the title info says; with no title
            // info, the previous size stays.
            setSize(info.t_width, containerHeight);
        }
        setTitleText(block);
        // Detaching the mask and clearing its background first means a block without media shows
        // no mask, and the mask background comes back only if the new label is masked.
        if (maskContainer != null && maskContainer.getParent() != null) {
            maskContainer.setBackground(null);
            removeView(maskContainer);
        }
        updateMedia(block);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setText(int resid) {
        titleView.setText(resid);
    }

    @Override
    public void setFocus(boolean focus) {
        if(focus) {
            // Defaults are c_3a when focused and c_4b at rest; a stored colour string already
            // parsed once in its setter.
            titleView.setTextColor(!TextUtils.isEmpty(focusColor) ? Color.parseColor(focusColor) : getResources().getColor(R.color.c_3a));
        } else {
            titleView.setTextColor(!TextUtils.isEmpty(normalColor) ? Color.parseColor(normalColor) : getResources().getColor(R.color.c_4b));
        }
        // A custom background from setBackgroundColor takes priority; otherwise a rounded or
        // square b_2a is picked from the ImageLoader2 corner setting. Unfocused always removes the
        // background.
        if(backgroundDrawable != null) {
            titleView.setBackground(focus ? backgroundDrawable : null);
        } else {
            titleView.setBackground(
                    focus ? getResources().getDrawable(ImageLoader2.isRoundCornerEnabled() ? R.drawable.b_2a_round_bottom : R.drawable.b_2a)
                            : null);
        }
        titleView.getPaint().setFakeBoldText(focus);
        titleView.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleView.setSelected(focus);
    }

    @Override
    public LayoutParams getParams() {
        return containerParams;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getTitleHeight() {
        return titleBarHeight;
    }

    private void setTitleText(Block block) {
        titleText = pickTitle(block);
        titleView.setTextSize(textSize);
        titleView.setText(titleText);
    }

    /**
     * Order of choice: new title, then new subtitle, then old title info, else null. For example,
     * a new title with show 0 and a subtitle with show 1 and text gives the subtitle.
     */
    private String pickTitle(Block block) {
        if(block.block_new_title_info != null) {
            if(isValidTitle(block.block_new_title_info.title)) {
                return block.block_new_title_info.title.text;
            } else if(isValidTitle(block.block_new_title_info.sub_title)) {
                return block.block_new_title_info.sub_title.text;
            }
        }
        return block.block_title_info == null ? null : block.block_title_info.title;
    }

    private boolean isValidTitle(Block.NewTitleInfo info) {
        // Valid only when show equals 1 and the text is not empty.
        return info != null && info.show == 1 && !TextUtils.isEmpty(info.text);
    }

    private void updateMedia(Block block) {
        Block.BlockMediaInfo mediaInfo = block.block_content_info == null ? null : block.block_content_info.media_info;
        if(mediaInfo != null && mediaInfo.hasValidMediaInfo()) {
            if(maskContainer == null) {
                maskContainer = new FrameLayout(getContext());
                maskParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mediaAreaHeight);
                maskContainer.setLayoutParams(maskParams);
            }
            // Index 0 puts the mask below the title strip, so the title draws on top.
            if(maskContainer.getParent() == null) addView(maskContainer, 0);
            if(mediaInfoView == null) {
                mediaInfoView = new BlockMediaInfoView(getContext());
            }
            mediaInfoView.setMediaInfo(mediaInfo);
            LayoutParams layoutParams = mediaInfoView.getParams();
            // These edits go to the params object the media view itself holds, replacing its
            // bottom margin and setting a right margin.
            layoutParams.height = mediaInfoHeight;
            layoutParams.rightMargin = mediaRightMargin;
            layoutParams.bottomMargin = mediaBottomMargin;

            layoutParams.gravity = Gravity.RIGHT + Gravity.BOTTOM;
            mediaInfoView.getView().setLayoutParams(layoutParams);

            if(mediaInfoView.getView().getParent() == null) maskContainer.addView(mediaInfoView.getView());
            // Only episode-count text gets the mask background; a score badge is shown without
            // one.
            if(mediaInfoView.isMasked()) {
                maskContainer.setBackgroundResource(
                        ImageLoader2.isRoundCornerEnabled() ? R.drawable.block_mask_round : R.drawable.block_mask
                );
            }
        } else {
            // Without valid media the label is emptied; the mask container was already detached in
            // bind.
            if(mediaInfoView != null) {
                mediaInfoView.setMediaInfo(null);
            }
        }
    }

    @Override
    public void setNormalTextColor(String color) {
        try {
            if(TextUtils.isEmpty(color)) {
                normalColor = null;
                titleView.setTextColor(getResources().getColor(R.color.c_4b));
            } else {
                // The string is parsed before it is stored, so an invalid colour keeps the
                // previous colour and only prints the exception.
                int colorValue = Color.parseColor(color);
                titleView.setTextColor(colorValue);
                normalColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFocusTextColor(String color) {
        try {
            if (TextUtils.isEmpty(color)) {
                focusColor = null;
            } else {
                // The parse only checks the string; an invalid one leaves the earlier focusColor
                // unchanged.
                Color.parseColor(color);
                focusColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a square solid-colour drawable that is shown only on setFocus(true); an empty colour
     * clears both the drawable and the current background at once.
     */
    @Override
    public void setBackgroundColor(String bgColor) {
        try {
            if(TextUtils.isEmpty(bgColor)) {
                backgroundDrawable = null;
                titleView.setBackground(null);
            } else {
                int colorValue = Color.parseColor(bgColor);
                backgroundDrawable = new RoundCornerDrawable(getContext());
                backgroundDrawable.setRoundType(ROUNDTYPE.NONE);
                backgroundDrawable.setRadius(0.0F);
                backgroundDrawable.setColor(colorValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // Empty strings count as unset in the isEmpty checks, so focus falls back to the default
        // colours.
        normalColor = "";
        focusColor = "";
        backgroundDrawable = null;
        titleView.setTextColor(getResources().getColor(R.color.c_4b));
        titleView.setBackground(null);
    }
}
