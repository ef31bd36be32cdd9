/*
 * Bottom title strip that shows a single-line title while idle and, on focus, a bold, top-aligned
 * marquee title on a coloured background with an optional sub title below it. The view spans the
 * container height, while rootView holds the text and is sized to titleAreaHeight, which grows
 * while the sub title is attached. A media info strip sits just above the title area, and a
 * gradient mask is inserted beneath everything when the media view is masked. bind rebuilds titles
 * and media for a block; setFocus then adds or removes the sub title, recomputes the height and
 * moves the media strip and mask.
 */
package com.selsarix.operate6_0.view.block.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

public class BlockWhiteFocusTitleView extends FrameLayout implements BlockTitleView {

    /**
     * Inner frame anchored bottom-left; it holds the title and sub title and carries the focus
     * background.
     */
    private FrameLayout rootView;

    private FrameLayout.LayoutParams rootParams;

    private SkyText titleView;

    private FrameLayout.LayoutParams titleParams;

    /**
     * Params for this view itself; getParams returns them and resize rewrites their size.
     */
    private FrameLayout.LayoutParams selfParams;

    /**
     * Stored only after Color.parseColor accepts them, so setFocus can parse them again; null or
     * empty means use the resource colour.
     */
    private String normalTextColor;

    private String focusTextColor;

    /**
     * Bottom-rounded drawable built by setBackgroundColor; when it is null, setFocus falls back to
     * a resource drawable.
     */
    private RoundCornerDrawable roundBackground;

    private static final int innerPadding = ScreenHelper.scaleWidth(10);

    private static final int extraMargin = ScreenHelper.scaleWidth(20);

    private static final int defaultTitleAreaHeight = ScreenHelper.scaleWidth(72);

    private static final int titleBarHeight = ScreenHelper.scaleWidth(57);

    private static final int smallMargin = ScreenHelper.scaleWidth(10);

    private static final int subTitleTextSize = ScreenHelper.scaleDensity(24);

    private static final int subTitleSpacing = ScreenHelper.scaleWidth(10);

    private static final int subTitleWidthReserve = ScreenHelper.scaleWidth(20);

    private FrameLayout mediaContainer;

    private FrameLayout.LayoutParams mediaContainerParams;

    private MediaInfoDisplay mediaView;

    private static int spareMargin = ScreenHelper.scaleWidth(10);

    /**
     * Pulls the media strip down into the title area while unfocused.
     */
    private static final int negativeOffset = -ScreenHelper.scaleWidth(20);

    /**
     * Mask offset used while unfocused; when focused, the mask follows the media strip's margin.
     */
    private static final int maskBottomMargin = ScreenHelper.scaleWidth(58);

    private static final int mediaMargin = ScreenHelper.scaleWidth(10);

    private static final int mediaAreaHeight = ScreenHelper.scaleWidth(50);

    private static final int maskHeight = ScreenHelper.scaleWidth(150);

    /**
     * Set by bindTitles; true only when a valid sub title exists alongside a valid title.
     */
    private boolean hasSubTitle;

    private boolean hasTitle;

    private View maskView;

    private SkyText subTitleView;

    private FrameLayout.LayoutParams subTitleParams;

    /**
     * Copied from the container in bind and reused by setFocus, resize and sub title measuring.
     */
    private int containerWidth;

    private int containerHeight;

    /**
     * defaultTitleAreaHeight plus the sub title block while it is attached; updateTitleHeight
     * keeps it current.
     */
    private int titleAreaHeight = defaultTitleAreaHeight;

    /**
     * Never reassigned in this class, so getTitleHeight always reports titleBarHeight.
     */
    private int totalTitleHeight = titleBarHeight;

    /**
     * 1 or 2; showSubTitle recomputes it from the measured text width.
     */
    private int subTitleLines = 1;

    private String subTitleText;

    private String titleText;

    public BlockWhiteFocusTitleView(Context context) {
        super(context);
        rootView = new FrameLayout(context);
        rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        // Lifts the root one pixel off the bottom edge.
        rootParams.bottomMargin = 1;
        rootView.setLayoutParams(rootParams);
        addView(rootView);

        titleView = new SkyText(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setTextColor(getResources().getColor(R.color.c_4b));
        rootView.addView(titleView);

        // WRAP_CONTENT until the first resize replaces the size.
        selfParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
        setLayoutParams(selfParams);
        rootView.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);

        titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Unfocused top margin; setFocus changes it.
        titleParams.topMargin = smallMargin;
        titleView.setLayoutParams(titleParams);
    }

    public void resize(int width, int height) {
        // Skipped when the requested size already matches, avoiding another layout pass.
        if (selfParams.width != width || selfParams.height != height) {
            selfParams.width = width;
            // The view takes the full container height while rootView takes only the title area
            // height, so the media strip and mask can sit above the title inside this view.
            selfParams.height = containerHeight;
            setLayoutParams(selfParams);
            rootParams.width = width;
            rootParams.height = height;
            rootView.setLayoutParams(rootParams);
            if (mediaContainer != null) {
                mediaContainerParams.width = width;
                // Unfocused placement: negativeOffset makes the strip overlap the top of the title
                // area; setFocus raises it to titleAreaHeight.
                mediaContainerParams.bottomMargin = titleAreaHeight + negativeOffset;
                mediaContainer.setLayoutParams(mediaContainerParams);
            }
        }
    }

    @Override
    public void bind(Container container, Block block) {
        containerWidth = container.width;
        containerHeight = container.height;
        // bindTitles detaches the sub title first, so updateTitleHeight below computes the
        // unfocused height, defaultTitleAreaHeight.
        bindTitles(block);
        // Drops any focus background left from the previous block.
        rootView.setBackground(null);
        // The media container and mask are detached so that bindMedia re-adds them only if this
        // block has media.
        if (mediaContainer != null) {
            mediaContainer.setBackground(null);
            removeView(mediaContainer);
        }
        if(maskView != null){
            removeView(maskView);
        }
        bindMedia(block);
        updateTitleHeight();
        // The root takes the container width and the freshly computed title area height.
        resize(container.width, titleAreaHeight);
    }

    public void setText(CharSequence title) {
        titleView.setText(title);
    }

    public void setText(int resource) {
        titleView.setText(resource);
    }

    @Override
    public void setFocus(boolean focus) {
        if (focus) {
            // Stored colour strings were validated when set, so parsing them here does not throw;
            // the empty strings that reset stores pick the resource colours.
            titleView.setTextColor(!TextUtils.isEmpty(focusTextColor) ? Color.parseColor(focusTextColor) : getResources().getColor(R.color.c_3a));
        } else {
            titleView.setTextColor(!TextUtils.isEmpty(normalTextColor) ? Color.parseColor(normalTextColor) : getResources().getColor(R.color.c_4b));
        }
        // A colour from setBackgroundColor wins; otherwise the drawable follows the round-corner
        // setting.
        if (roundBackground != null) {
            rootView.setBackground(focus ? roundBackground : null);
        } else {
            rootView.setBackground(focus ? getResources().getDrawable(ImageLoader2.isRoundCornerEnabled() ? R.drawable.b_2a_round_bottom : R.drawable.b_2a) : null);
        }
        // Focused text aligns to the top, leaving room below for the sub title.
        titleView.setGravity(focus ? Gravity.TOP : Gravity.BOTTOM);
        titleView.getPaint().setFakeBoldText(focus);
        setSelected(focus);
        // The sub title must be attached or removed before updateTitleHeight, which checks whether
        // it has a parent.
        if (hasSubTitle){
            if (focus) {
                showSubTitle();
            } else if(subTitleView != null){
                rootView.removeView(subTitleView);
            }
            updateTitleHeight();
            // Example: with the constants at 72, 24, 10 and 10 and one sub title line, focus gives
            // 72 + 24 + 10 + 5 = 111, and losing focus returns to 72.
            resize(containerWidth, titleAreaHeight);
        }
        // Focused with a sub title, the title hugs the top; focused without one, it keeps half the
        // small margin; unfocused, it keeps the full smallMargin.
        titleParams.topMargin = focus ? (hasSubTitle ? 0 : smallMargin / 2) : smallMargin;
        titleView.setLayoutParams(titleParams);
        // A marquee scrolls only on a selected TextView, hence the setSelected call next.
        titleView.setEllipsize(focus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleView.setSelected(focus);
        if (mediaContainer != null) {
            // Focused, the media strip sits directly above the title area; unfocused, it overlaps
            // the area by negativeOffset.
            mediaContainerParams.bottomMargin = focus ? (titleAreaHeight + 0) : titleAreaHeight + negativeOffset;
            mediaContainer.setLayoutParams(mediaContainerParams);
            if (maskView != null) {
                // Focused, the mask moves with the media strip; unfocused, it returns to
                // maskBottomMargin.
                maskParams.bottomMargin = focus ? mediaContainerParams.bottomMargin : maskBottomMargin;
                maskView.setLayoutParams(maskParams);
                if (mediaView != null && mediaView.isMasked()) {
                    maskView.setBackgroundResource((focus || ImageLoader2.isRoundCornerEnabled()) ? R.drawable.block_mask : R.drawable.block_mask_round);
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public FrameLayout.LayoutParams getParams() {
        return selfParams;
    }

    @Override
    public int getTitleHeight() {
        return totalTitleHeight;
    }

    @Override
    public void setNormalTextColor(String normalTextColor) {
        // Color.parseColor throws on an unrecognised string, and the catch leaves the previous
        // colour and stored string unchanged.
        try {
            if (TextUtils.isEmpty(normalTextColor)) {
                this.normalTextColor = null;
                titleView.setTextColor(getResources().getColor(R.color.c_4b));
                // Only the empty case touches the sub title; a given colour applies to the title
                // alone, while the sub title takes the focus colour in showSubTitle.
                if (subTitleView != null) {
                    subTitleView.setTextColor(getResources().getColor(R.color.c_4b));
                }
            } else {
                int color = Color.parseColor(normalTextColor);
                titleView.setTextColor(color);
                this.normalTextColor = normalTextColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFocusTextColor(String focusTextColor) {
        try {
            if (TextUtils.isEmpty(focusTextColor)) {
                this.focusTextColor = null;
            } else {
                // Parsed here only to validate, so an invalid string throws before the field is
                // replaced.
                Color.parseColor(focusTextColor);
                this.focusTextColor = focusTextColor;
                if (subTitleView != null) {
                    subTitleView.setTextColor(Color.parseColor(this.focusTextColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundColor(String backgroundColor) {
        try {
            if (TextUtils.isEmpty(backgroundColor)) {
                // With no colour stored, setFocus falls back to the resource drawable.
                roundBackground = null;
                titleView.setBackground(null);
            } else {
                int color = Color.parseColor(backgroundColor);
                roundBackground = new RoundCornerDrawable(getContext());
                // Rounds only the bottom corners, matching the strip's place at the block's
                // bottom.
                roundBackground.setRoundType(ROUNDTYPE.LEFT_BOTTOM_RIGHT_BOTTOM);
                roundBackground.setRadius(getResources().getDimension(com.obbetia.commen.ui.R.dimen.ui_sdk_common_round_radius));
                roundBackground.setColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        // Empty strings count as unset, because setFocus and showSubTitle test them with
        // TextUtils.isEmpty.
        normalTextColor = "";
        focusTextColor = "";
        roundBackground = null;
        titleView.setTextColor(getResources().getColor(R.color.c_4b));
        if (subTitleView != null) {
            subTitleView.setTextColor(getResources().getColor(R.color.c_4b));
        }
        // rootView's background is left alone here; bind and setFocus set it.
        titleView.setBackground(null);
    }

    private void bindTitles(Block block) {
        // Both texts are cleared so nothing from the previous block survives.
        titleText = subTitleText = null;

        hasTitle = hasValidTitle(block);
        hasSubTitle = hasValidSubTitle(block);

        // only the sub title is valid: show it as the title
        if (!hasTitle && hasSubTitle) {
            hasTitle = true;
            hasSubTitle = false;
            titleText = block.block_new_title_info.sub_title.text;
            // This changes the block model itself: its title now refers to the sub title object,
            // so later checks on this block see a valid title.
            block.block_new_title_info.title = block.block_new_title_info.sub_title;
            subTitleText = null;
        }
        // Without a valid new-style title, the old-style block_title_info title is shown; the
        // factory picks this class only when that info is non-null.
        titleText = hasTitle ? block.block_new_title_info.title.text : block.block_title_info.title;

        titleView.setTextSize(textSize);

        titleView.setText(titleText);

        if (hasSubTitle) {
            subTitleText = block.block_new_title_info.sub_title.text;
        }

        // Starts detached so the unfocused layout has no sub title; setFocus(true) attaches it
        // through showSubTitle.
        if (subTitleView != null) {
            rootView.removeView(subTitleView);
        }
    }

    private void updateTitleHeight() {
        titleAreaHeight = defaultTitleAreaHeight + getSubTitleHeight();
    }

    private int getSubTitleHeight() {
        // Counts only while attached: subTitleTextSize for each line, plus the spacing and half
        // the small margin, so a second line adds one more subTitleTextSize.
        return subTitleView != null && subTitleView.getParent() != null
                ? (subTitleLines * subTitleTextSize + subTitleSpacing + smallMargin / 2) : 0;
    }

    private void showSubTitle() {
        // Reset on every call, so a short sub title shown after a long one goes back to one line.
        subTitleLines = 1;
        if (subTitleView == null) {

            subTitleView = new SkyText(getContext());

            subTitleView.setTextSize(subTitleTextSize);
            if (!TextUtils.isEmpty(focusTextColor)) {
                subTitleView.setTextColor(Color.parseColor(focusTextColor));
            } else {
                subTitleView.setTextColor(getResources().getColor(R.color.c_3a));
            }
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Places the sub title below the title: the spacing, plus the title text size, plus
            // the margin above the title.
            subTitleParams.topMargin = subTitleSpacing + textSize + smallMargin;
            subTitleView.setLayoutParams(subTitleParams);
        }
        // Reapplied on every show because setFocusTextColor may have changed the colour since the
        // view was created.
        if (!TextUtils.isEmpty(focusTextColor)) {
            subTitleView.setTextColor(Color.parseColor(focusTextColor));
        } else {
            subTitleView.setTextColor(getResources().getColor(R.color.c_3a));
        }
        TextPaint textPaint = subTitleView.getPaint();
        // bindTitles sets subTitleText whenever hasSubTitle is true, and setFocus only reaches
        // this method in that case.
        float subWidth = textPaint.measureText(subTitleText);
        // Example: a container 300 wide with a reserve of 20 leaves 280, so a sub title measuring
        // 310 gets two lines while one measuring 250 keeps one.
        if ((int) subWidth > containerWidth - subTitleWidthReserve) {
            subTitleLines = 2;
        }
        subTitleView.setLines(subTitleLines);
        subTitleView.setText(subTitleText);
        // Stops the view from being added twice when focus is set repeatedly.
        if (subTitleView.getParent() == null) {
            rootView.addView(subTitleView);
        }
    }

    private boolean hasValidTitle(Block block) {
        return block.block_new_title_info != null && isValidTitle(block.block_new_title_info.title);
    }

    private boolean hasValidSubTitle(Block block) {
        return block.block_new_title_info != null && isValidTitle(block.block_new_title_info.sub_title);
    }

    private boolean isValidTitle(Block.NewTitleInfo titleInfo) {
        return titleInfo != null && titleInfo.show == 1 && !TextUtils.isEmpty(titleInfo.text);
    }

    private void bindMedia(Block block) {
        Block.BlockMediaInfo mediaInfo = block.block_content_info == null ? null : block.block_content_info.media_info;

        if (mediaInfo != null && mediaInfo.hasValidMediaInfo()) {
            // The container and its params are created once with a fixed mediaAreaHeight; resize
            // and setFocus later change only the width and bottom margin.
            if (mediaContainer == null) {
                mediaContainer = new FrameLayout(getContext());
                mediaContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mediaAreaHeight, Gravity.BOTTOM | Gravity.LEFT);
                mediaContainer.setLayoutParams(mediaContainerParams);
            }
            if (mediaContainer.getParent() == null) {
                addView(mediaContainer);
            }
            if (mediaView == null) {
                mediaView = new BlockMediaInfoView(getContext());
            }
            mediaView.setMediaInfo(mediaInfo);
            // The margins are written into the media view's own params on every bind and then
            // re-applied.
            mediaView.getParams().bottomMargin = mediaMargin;
            mediaView.getParams().rightMargin = mediaMargin;
            mediaView.getView().setLayoutParams(mediaView.getParams());
            if (mediaView.getView().getParent() == null) {
                mediaContainer.addView(mediaView.getView(), mediaView.getParams());
            }

            // The mask is added only for masked media; bind removed any earlier mask, so an
            // unmasked block shows none.
            if (mediaView.isMasked()) {
                if (maskView == null) {
                    maskView = new View(getContext());
                    maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maskHeight, Gravity.BOTTOM | Gravity.LEFT);
                    maskParams.bottomMargin = maskBottomMargin;
                    maskView.setLayoutParams(maskParams);
                    maskView.setBackgroundResource(ImageLoader2.isRoundCornerEnabled() ? R.drawable.block_mask_round : R.drawable.block_mask);
                }
                if (maskView.getParent() == null) {
                    // Index 0 puts the mask under rootView and the media container in drawing
                    // order.
                    addView(maskView, 0);
                }
            }
        } else {
            if (mediaView != null) {
                // The media container stays detached, because bind removed it before this call.
                mediaView.setMediaInfo(null);
            }
        }
    }

    /**
     * Created together with maskView, so it is non-null whenever maskView is.
     */
    FrameLayout.LayoutParams maskParams;
}
