/*
 * Renders one row of the EPG channel list: a zero-padded channel number or an animated playing
 * indicator, the channel name with an optional VIP badge, and the current program title. The list
 * adapter hands each row a ChannelInfo through onUpdateData, which stores it with its position and
 * calls applyFocusStyle; setFocus reruns that styling. applyFocusStyle reads shared state from
 * EPGSettings, from the static column and channel index in EpgLayout, and from VipManager, so rows
 * must be restyled when any of those change. clearItem empties a row before reuse, and destroy
 * tears it down.
 */
package com.selsarix.iptv.epg.view.epg.view.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.http.RightsServerModule;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.open.epgmenu.EpgLayout;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.iptv.epg.view.epg.EPGSettings;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.view.AlwaysMarqueeTextView;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseItem;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.obbetia.ui.api.SkyNewPlayingView;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;
import com.obbetia.util.imageloader.ImageLoader2;

public class TvChannelItem extends EpgBaseItem implements NewRecycleAdapterItem {
    private final String TAG = "TvChannelItem";
    private CCTextView numberView;
    private AlwaysMarqueeTextView nameView;
    private AlwaysMarqueeTextView programView;
    private SkyNewPlayingView playingView;
    private View logoView;
    private LinearLayout textContainer;
    /**
     * Data of the current row; null means unbound, and setFocus and applyFocusStyle return early
     * while it is null.
     */
    private EPGChannelBean.ChannelInfo channelInfo;
    /**
     * Adapter position of the bound item, compared with EpgLayout.channelIndex to decide the
     * active-column highlight.
     */
    private int position;


    public TvChannelItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Children of the content layer are not clipped, so drawing that extends beyond their
        // bounds stays visible.
        contentLayer.setClipChildren(false);
        contentLayer.setClipToPadding(false);

        // Background and content layers share a 428 by 136 design size, scaled to the screen and
        // centered in the item.
        bgParams.width = ScreenUtil.scaleSize(428);
        bgParams.height = ScreenUtil.scaleSize(136);
        bgParams.gravity = Gravity.CENTER;
        bgImage.setLayoutParams(bgParams);

        contentParams.width = ScreenUtil.scaleSize(428);
        contentParams.height = ScreenUtil.scaleSize(136);
        contentParams.gravity = Gravity.CENTER;
        contentLayer.setLayoutParams(contentParams);

        numberView = new CCTextView(getContext());
        numberView.setGravity(Gravity.CENTER_VERTICAL);
        numberView.setTextSize(ScreenUtil.scaleTextSize(36));
        numberView.setEllipsize(TextUtils.TruncateAt.END);
        numberView.setTextWeight("t_strong_r");
        numberView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        numberView.setSingleLine(true);

        FrameLayout.LayoutParams numP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(50));
        numP.leftMargin = ScreenUtil.scaleSize(32);
        numP.gravity = Gravity.CENTER_VERTICAL;
        contentLayer.addView(numberView, numP);


        // The playing indicator sits at the same 32 left margin as the number; setPlay shows one
        // and hides the other, and the indicator starts hidden.
        playingView = new SkyNewPlayingView(getContext());
        playingView.setVisibility(INVISIBLE);
        playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
        FrameLayout.LayoutParams numP2 = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(40), ScreenUtil.scaleSize(40));
        numP2.gravity = Gravity.CENTER_VERTICAL;
        numP2.leftMargin = ScreenUtil.scaleSize(32);
        contentLayer.addView(playingView, numP2);

        textContainer = new LinearLayout(getContext());
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // The text column starts at 106 and is 290 wide, so it ends at 396; setPlay switches it to
        // 84 and 312, which keeps the same right edge at 396. It is added to the item itself, not
        // to the content layer.
        FrameLayout.LayoutParams textCP = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(290), ScreenUtil.scaleSize(86));
        textCP.gravity = Gravity.CENTER_VERTICAL;
        textCP.leftMargin = ScreenUtil.scaleSize(106);
        addView(textContainer, textCP);

        // Must run after textContainer is created, because it adds the name row as the first
        // child, above the program line added next.
        initTextRow();

        programView = new AlwaysMarqueeTextView(getContext());
        programView.setGravity(Gravity.CENTER_VERTICAL);
        programView.setTextSize(ScreenUtil.scaleTextSize(26));
        programView.setEllipsize(TextUtils.TruncateAt.END);
        programView.setTextWeight("t_strong_r");
        programView.setTextColor(ResourceUtils.getColor2(R.color.c_text_aide));
        programView.setSingleLine(true);

        LinearLayout.LayoutParams programP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(36));
        textContainer.addView(programView, programP);
    }

    private void initTextRow() {
        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams rowP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(50));
        textContainer.addView(rowView, rowP);

        nameView = new AlwaysMarqueeTextView(getContext());
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextSize(ScreenUtil.scaleTextSize(36));
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextWeight("t_strong_r");
        nameView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        nameView.setSingleLine(true);
        // Zero width with weight 1 lets the name take all the row space the logo leaves, so a long
        // name is ellipsized instead of pushing the badge out.
        LinearLayout.LayoutParams nameP = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
        nameP.gravity = Gravity.CENTER_VERTICAL;
        nameP.weight = 1;
        rowView.addView(nameView, nameP);

        logoView = ImageLoader2.getInstance().createView(getContext());
        // The badge stays hidden until applyFocusStyle finds a channel that needs the VIP mark
        // while syncSourceSign reports false.
        logoView.setVisibility(GONE);
        LinearLayout.LayoutParams logoP = new LinearLayout.LayoutParams(ScreenUtil.scaleSize(52), ScreenUtil.scaleSize(28));
        logoP.gravity = Gravity.CENTER_VERTICAL;
        logoP.leftMargin = ScreenUtil.scaleSize(12);
        logoP.rightMargin = ScreenUtil.scaleSize(15);
        rowView.addView(logoView, logoP);
    }

    @Override
    public void setFocus(boolean hasFocus) {
        Logger.debug(TAG, "setFocus, hasFocus = " + hasFocus);
        if (channelInfo == null) {
            return;
        }
        // Styling uses the view's own hasFocus() rather than the hasFocus argument, which is only
        // logged.
        applyFocusStyle(hasFocus());
    }

    @Override
    public void onUpdateData(Object data, int position) {
        bind((EPGChannelBean.ChannelInfo) data, position);
    }

    /**
     * Stores position before calling applyFocusStyle, so the active-column check compares the
     * right index; a null info leaves the row unbound, and its previous text is not cleared here.
     */
    public void bind(EPGChannelBean.ChannelInfo info, int position) {
        Logger.debug(TAG, "onUpdateData, position = " + position);
        this.position = position;
        channelInfo = info;

        if (channelInfo == null) {
            Logger.error(TAG, "onUpdateData, data is null");
            return;
        }
        applyFocusStyle(hasFocus());
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refreshUI() {
        Logger.debug(TAG, "refreshUI");
    }

    @Override
    public void clearItem() {
        Logger.debug(TAG, "clearItem");
        // With channelInfo null, later setFocus and applyFocusStyle calls do nothing until the
        // next bind.
        channelInfo = null;
        nameView.setText("");
        programView.setText("");
        numberView.setText("");
        // Clears the badge through the image loader so a reused row does not keep the previous
        // channel's icon.
        if (logoView != null) {
            ImageLoader2.getInstance().clear(logoView);
        }
        numberView.setEllipsize(TextUtils.TruncateAt.END);
        if (playingView != null) {
            if (playingView.isAnimRunning()) {
                playingView.stopAnim();
            }
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        Logger.debug(TAG, "destroy");
        // clearItem runs before removeAllViews, so it can still reach the child views and stop the
        // playing animation.
        clearItem();
        clearAnimation();
        removeAllViews();
    }


    /**
     * Rebuilds the whole row from channelInfo and shared state in this order: playing state, VIP
     * badge, texts, then one of three styles, which are focused, highlighted as the selected row
     * of the active channel column, or plain.
     */
    private void applyFocusStyle(boolean hasFocus) {
        if (channelInfo == null) {
            return;
        }
        String playUrl = EPGSettings.getInstance().getPlayUrl();
        // The row counts as playing when its channel id equals the URL that EPGSettings reports;
        // String.equals returns false for a null playUrl.
        setPlay(channelInfo.channel_id.equals(playUrl));
        // Highlighted when the channel column is active and this row is the selected channel
        boolean activeColumn = EpgLayout.focusedColumn == 3
                && EpgLayout.channelIndex == position;

        // The badge is shown only for channels flagged isNeedShowVipLogo while syncSourceSign
        // returns false; otherwise it is hidden and its image cleared.
        boolean hasLogin = VipManager.getInstance().syncSourceSign();
        if (channelInfo.isNeedShowVipLogo && !hasLogin) {
            String vipHortIconUrl = null;
            // Any exception along this rights-server chain leaves the URL null, which falls back
            // to the bundled ic_vip_tag drawable at the same 52 by 28 size.
            try {
                vipHortIconUrl = RightsServerModule.getInstance().getSource().getIcon().getHome_page_media_icon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(vipHortIconUrl)) {
                ImageLoader2.getInstance().with(AppInfo2.getApplication()).resId(R.mipmap.ic_vip_tag).scaleType(ImageView.ScaleType.FIT_XY).size(ScreenUtil.scaleSize(52), ScreenUtil.scaleSize(28)).into(logoView);
            } else {
                ImageLoader2.getInstance().with(AppInfo2.getApplication()).url(vipHortIconUrl).scaleType(ImageView.ScaleType.FIT_XY).size(ScreenUtil.scaleSize(52), ScreenUtil.scaleSize(28)).into(logoView);
            }
            logoView.setVisibility(VISIBLE);
        } else {
            logoView.setVisibility(GONE);
            ImageLoader2.getInstance().clear(logoView);
        }

        setFocusable(true);

        String result;
        try {
            // Pads to three digits, so "7" becomes "007" and "1234" stays "1234"; a null or
            // non-numeric number throws, and the number text is set to null, which a TextView
            // shows as empty.
            result = String.format("%03d", Integer.valueOf(channelInfo.channelNumber));
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        numberView.setText(result);
        nameView.setText(channelInfo.channel_name);
        if (channelInfo.currProgram != null) {
            programView.setText(channelInfo.currProgram.show_name);
        } else {
            // Placeholder text shown when no current program is known for the channel.
            programView.setText("暂未获得节目信息");
        }
        if (hasFocus) {
            // A focused row uses normalBg and the focus text color, while the active-column branch
            // below uses focusBg and the activated color.
            bgImage.setBackground(normalBg);
            bgImage.setVisibility(VISIBLE);
            numberView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
            numberView.setTextWeight("t_strong_m");
            // The END call right after MARQUEE is the one that stays in effect, and
            // setSelected(false) keeps the name from scrolling.
            nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            nameView.setSelected(false);
            nameView.setTextWeight("t_strong_m");
            nameView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
            programView.setTextWeight("t_strong_m");
            programView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
            playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
        } else {
            if (activeColumn) {
                bgImage.setBackground(focusBg);
                bgImage.setVisibility(View.VISIBLE);
                numberView.setTextWeight("t_strong_m");
                numberView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));

                nameView.setTextWeight("t_strong_m");
                nameView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));

                nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setSelected(false);
                programView.setTextWeight("t_strong_r");
                programView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
                playingView.setmColor(ThemeUtils.getColor(IResources.ColorName.c_focus_activated));
            } else {
                // Plain rows hide the background and return to the weak and aide colors set in
                // initViews.
                bgImage.setVisibility(View.GONE);
                numberView.setTextWeight("t_strong_r");
                numberView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
                playingView.setmColor(ResourceUtils.getColor2(R.color.c_text_weak));
                nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setSelected(false);
                nameView.setTextWeight("t_strong_r");
                nameView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
                programView.setTextWeight("t_strong_r");
                programView.setTextColor(ResourceUtils.getColor2(R.color.c_text_aide));
            }
        }
    }

    /**
     * Swaps the number and the playing indicator, which share the left slot, and shifts the text
     * column left by 22 while widening it by 22, so its right edge stays at 396. The animation is
     * started or stopped only when its running state differs, so repeated calls do not restart it.
     */
    private void setPlay(boolean isPlay) {
        if (playingView == null) {
            return;
        }
        if (isPlay) {
            playingView.setVisibility(VISIBLE);
            if (!playingView.isAnimRunning()) {
                playingView.startAnim();
            }
            numberView.setVisibility(GONE);
            FrameLayout.LayoutParams textPrams = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
            textPrams.leftMargin = ScreenUtil.scaleSize(84);
            textPrams.width = ScreenUtil.scaleSize(312);
            textContainer.setLayoutParams(textPrams);
        } else {
            playingView.setVisibility(INVISIBLE);
            if (playingView.isAnimRunning()) {
                playingView.stopAnim();
            }
            numberView.setVisibility(VISIBLE);
            FrameLayout.LayoutParams textPrams = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
            textPrams.leftMargin = ScreenUtil.scaleSize(106);
            textPrams.width = ScreenUtil.scaleSize(290);
            textContainer.setLayoutParams(textPrams);
        }
    }
}
