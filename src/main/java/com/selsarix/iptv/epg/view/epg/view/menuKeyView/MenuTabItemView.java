/*
 * A tab label in a menu bar, bound to a MenuTabItem by the recycle adapter through onUpdateData.
 * setContentSelected picks one of three looks. With focus, it shows a gradient rounded background.
 * As the owning menu's currentTabView without focus, it shows a bold title with an underline
 * indicator. Any other tab shows weak text and no indicator. The view registers no focus listener
 * of its own, so the owner must call setContentSelected when focus changes and after it updates
 * currentTabView.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.theme.IResources;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

public class MenuTabItemView extends FrameLayout implements NewRecycleAdapterItem {
    @Override
    public void onUpdateData(Object data, int position) {
        bindData((MenuTabItem) data, position);
    }

    /**
     * Owner whose currentTabView decides which unfocused look this tab takes.
     */
    ChannelMenuView_V2 menuView;
    // 标题
    private CCTextView titleView;

    private FrameLayout contentLayout;
    // 底部边框
    private View indicatorView;
    private FrameLayout.LayoutParams indicatorParams;
    // 背景
    private BorderDrawable selectedBackground;

    public MenuTabItemView(Context context, ChannelMenuView_V2 menuView) {
        super(context);
        this.menuView = menuView;
        initViews(context);
    }

    private void initViews(Context context) {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(getContext());

        // The content row has a fixed height of 72 scaled units. The title margins below set the
        // text inset inside the background.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.getScaledSize(72));
        addView(contentLayout,lp);


        FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(ScreenUtil.getScaledSize(40),ScreenUtil.getScaledSize(8),ScreenUtil.getScaledSize(40),ScreenUtil.getScaledSize(8));
        titleView = new CCTextView(context);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(UIUtil.getTextDpiValue(40));
        titleView.setTextWeight("t_strong_r");
        titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
        contentLayout.addView(titleView,itemLayoutParams);

        // 指示条
        GradientDrawable indicatroBackground = new GradientDrawable();
        int color = ThemeUtils.getColor(IResources.ColorName.c_focus_activated);
        indicatroBackground.setColor(color);
        indicatroBackground.setCornerRadius(ScreenUtil.getScaledSize(4));
        indicatorView = new View(getContext());
        indicatorView.setVisibility(INVISIBLE);
        indicatorView.setBackground(indicatroBackground);
        // Width starts at 0 and the view is invisible. setContentSelected sizes it from the
        // title's measured width.
        indicatorParams = new FrameLayout.LayoutParams(0, ScreenUtil.getScaledSize(4));
        indicatorParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
        indicatorParams.bottomMargin = ScreenUtil.getScaledSize(5);
        contentLayout.addView(indicatorView,indicatorParams);

        // Built once and reused as the content background whenever the tab has focus.
        selectedBackground = new BorderDrawable(getContext());
        selectedBackground.setRadius((float) ScreenUtil.getScaledSize(36));
        selectedBackground.setGradientColors(ThemeUtils.getGradientColors()[0],
                ThemeUtils.getGradientColors()[1], ThemeUtils.getGradientOrientation());
        selectedBackground.setStrokeWidth(ScreenUtil.getScaledSize(1));
        // setStrokeColor is given the colour resolved from the resource id.
        selectedBackground.setStrokeColor(ResourceUtils.getColor2(R.color.c_brand_stroke));
    }

    public void bindItem(MenuTabItem item) {
        titleView.setText(item.name);
    }

    /**
     * Returns the text currently shown in the title, which is the name from the last bind.
     */
    public String getTableName() {
        return titleView.getText().toString();
    }

    public void bindData(MenuTabItem data, int position) {
        // Null data or a missing context is logged and skipped, so the previous title stays.
        if(data == null || getContext() == null) {
            ProxyLog.warn("MenuTabItemView", "onUpdateData:data is null");
            return;
        }
        titleView.setText(data.name);
    }

    /**
     * The look is chosen from v.hasFocus(), not this view's own focus, so callers pass the view
     * whose focus state matters.
     */
    public void setContentSelected(View v){
        Logger.debug("MenuTabItemView","setContentSelected selected:"+ v.hasFocus() + " textView:" + titleView);
        if (titleView == null){
            return;
        }
        if (v.hasFocus()) {
            titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_focus));
            titleView.setTextWeight("t_strong_m");
            contentLayout.setBackground(selectedBackground);
            indicatorView.setVisibility(INVISIBLE);
        } else {
            // Compares identity with the owner's current tab. This tab counts as selected only if
            // it is that exact view.
            if (menuView.currentTabView == this) {
                titleView.setTextColor(ThemeUtils.getColor(IResources.ColorName.c_text_title));
                titleView.setTextWeight("t_strong_b");
                // A new indicator drawable is built on each call, using the current theme's
                // activated colour.
                GradientDrawable indicatroBackground = new GradientDrawable();
                int color = ThemeUtils.getColor(IResources.ColorName.c_focus_activated);
                indicatroBackground.setColor(color);
                indicatroBackground.setCornerRadius(ScreenUtil.getScaledSize(4));
                indicatorView.setBackground(indicatroBackground);
                indicatorView.setVisibility(VISIBLE);
                // The indicator is 90% of the title's measured width: a 200 px title gives 180 px.
                // Before the title has been measured, this is 0.
                indicatorParams.width = (int) (0.9f* titleView.getMeasuredWidth());
                ProxyLog.debug("MenuTabItemView","setContentSelected: "+indicatorParams.width);
                // Setting the params again makes the new width take effect at the next layout.
                indicatorView.setLayoutParams(indicatorParams);
                contentLayout.setBackground(null);
            }else {
                indicatorView.setVisibility(INVISIBLE);
                titleView.setTextColor(ResourceUtils.getColor2(R.color.c_text_weak));
                titleView.setTextWeight("t_strong_r");
                contentLayout.setBackground(null);
            }
        }
    }

    @Override
    public void destroy() {
        clearItem();
    }

    @Override
    public void clearItem() {

    }

    /**
     * The item is its own view for the adapter.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refreshUI() {

    }
}
