/*
 * Draws one list cell for a classification entry, a title with an animated playing indicator that
 * shows only on the row being played. initViews builds a horizontal row inside the base content
 * layer and sizes the background to match it. bindData stores the entry and its position, then
 * calls refreshUI. setFocus also calls refreshUI, so every look is recomputed there from the
 * cell's own focus and from shared state. That state is the EPGSettings channel index for the
 * indicator, and EpgLayout.focusedColumn with classifyIndex for the highlight. clearItem resets
 * the cell for reuse, and destroy clears it before tearing down its views.
 */
package com.selsarix.iptv.epg.view.epg.view.classify;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.epgmenu.EpgLayout;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.view.epg.EPGSettings;
import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;
import com.selsarix.iptv.epg.view.epg.view.AlwaysMarqueeTextView;
import com.obbetia.ui.api.SkyNewPlayingView;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

public class TextClassifyItem extends TvClassifyItem implements NewRecycleAdapterItem    {

    private AlwaysMarqueeTextView titleView;
    /**
     * Kept apart from the inherited classify and position fields, which the bindData override
     * below never fills, so the base refreshUI logic does not see this data.
     */
    private EPGClassifyBean.Classify classify2;
    /**
     * -1 marks an unbound cell; clearItem restores it, and then the position matches the channel
     * index only if that index is also -1.
     */
    private int position2 = -1;
    private SkyNewPlayingView playingView;

    /**
     * Adapter entry point; the cast throws ClassCastException if the adapter ever hands over
     * anything other than a Classify.
     */
    @Override
    public void onUpdateData(Object itemData, int position) {
        bindData((EPGClassifyBean.Classify) itemData, position);
    }

    public TextClassifyItem(Context context) {
        super(context);
    }


    @Override
    protected void initViews() {
        // Fixed 296x114 dp cell; the background below copies this size so the highlight covers the
        // whole cell.
        contentParams.width = ScreenUtil.dp(296);
        contentParams.height = ScreenUtil.dp(114);
        contentLayer.setLayoutParams(contentParams);

        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row fills the content layer, so CENTER_VERTICAL on each child centres it within the
        // 114 dp height.
        contentLayer.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        playingView = new SkyNewPlayingView(getContext());
        // Hidden until refreshUI finds this row is the playing one.
        playingView.setVisibility(GONE);
        playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
        LinearLayout.LayoutParams playingParams = new LinearLayout.LayoutParams(ScreenUtil.dp(40), ScreenUtil.dp(40));
        playingParams.gravity = Gravity.CENTER_VERTICAL;
        // Starting margins only; refreshUI rewrites both the indicator and title margins on every
        // refresh.
        playingParams.leftMargin = ScreenUtil.dp(32);
        linearLayout.addView(playingView, playingParams);

        titleView = new AlwaysMarqueeTextView(getContext());
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(ScreenUtil.sp(36));
        titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams titlePm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePm.gravity = Gravity.CENTER_VERTICAL;
        titlePm.leftMargin = ScreenUtil.dp(32);
        titlePm.rightMargin = ScreenUtil.dp(32);
        linearLayout.addView(titleView, titlePm);

        bgParams.width = contentParams.width;
        bgParams.height = contentParams.height;
        bgImage.setLayoutParams(bgParams);
    }


    @Override
    public void setFocus(boolean isFocus) {
        // The flag is ignored; refreshUI reads hasFocus() itself.
        refreshUI();
    }

    @Override
    public void bindData(EPGClassifyBean.Classify classify, int position) {
        this.classify2 = classify;
        this.position2 = position;
        refreshUI();
    }

    @Override
    public void refreshUI() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Example: channel index 3 shows the indicator only on the cell bound at position 3, and
        // every other cell takes the else branch.
        if (EPGSettings.getInstance().getChannelIndex() == position2) {
            LinearLayout.LayoutParams playingParams = (LinearLayout.LayoutParams) playingView.getLayoutParams();
            // The icon takes the 32 dp left inset plus an 8 dp gap, and the title's left margin
            // drops to 0 so the text sits right after the icon.
            playingParams.leftMargin = ScreenUtil.dp(32);
            playingParams.rightMargin = ScreenUtil.dp(8);
            playingView.setLayoutParams(playingParams);
            playingView.setVisibility(VISIBLE);
            // The guards here and in the else branch keep repeated refreshes from restarting or
            // re-stopping the animation.
            if (!playingView.isAnimRunning()) {
                playingView.startAnim();
            }

            LinearLayout.LayoutParams textPm = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            textPm.leftMargin = ScreenUtil.dp(0);
            textPm.rightMargin = ScreenUtil.dp(32);
            titleView.setLayoutParams(textPm);

        } else {
            playingView.setVisibility(GONE);
            if (playingView.isAnimRunning()) {
                playingView.stopAnim();
            }

            // Without the icon, the title gets the 32 dp inset on both sides.
            LinearLayout.LayoutParams textPm = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            textPm.leftMargin = ScreenUtil.dp(32);
            textPm.rightMargin = ScreenUtil.dp(32);
            titleView.setLayoutParams(textPm);

        }

        // For a TextView, selected state is what lets marquee ellipsizing scroll, so only the
        // focused cell's title moves.
        titleView.setSelected(hasFocus());

        if (classify2 != null) {
            // A null or empty title leaves the previous text in place; a reused cell starts from
            // the empty text that clearItem sets.
            if (!TextUtils.isEmpty(classify2.title)) {
                titleView.setText(classify2.title);
            }
        }

        // Three looks in priority order: focused cell, then the remembered selection while focus
        // is in another column, then plain weak text with no background.
        if (hasFocus()) {
            bgImage.setBackground(normalBg);
            bgImage.setVisibility(VISIBLE);
            titleView.setTextWeight("t_strong_m");
            titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
            playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
        } else if (EpgLayout.focusedColumn > 1 && EpgLayout.classifyIndex == position2) {
            bgImage.setBackground(focusBg);
            bgImage.setVisibility(View.VISIBLE);
            titleView.setTextWeight("t_strong_m");
            titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
            playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
        } else {
            bgImage.setVisibility(View.GONE);
            titleView.setTextWeight("t_strong_r");
            titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
            playingView.setmColor(ResourceUtils.getColor2(R.color.c_text_weak));
        }
    }

    @Override
    public void clearItem() {
        classify2 = null;
        position2 = -1;
        titleView.setText("");
        // Sets end-ellipsis on the title.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (playingView.isAnimRunning()) {
            playingView.stopAnim();
        }
        playingView.setVisibility(GONE);
    }

    @Override
    public void destroy() {
        // The animation is stopped and the data dropped before the child views are removed and the
        // base class tears down.
        clearItem();
        clearAnimation();
        removeAllViews();
        super.destroy();
    }

    @Override
    public View getView() {
        // The adapter uses this cell itself as the item view.
        return this;
    }
}
