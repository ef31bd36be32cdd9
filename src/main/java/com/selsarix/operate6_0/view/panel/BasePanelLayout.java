/*
 * Builds a panel made of a title row stacked above a content frame. The title container is
 * scaleWidth(102) tall and starts hidden, and a top margin pushes the content frame below it.
 * updateTitleVisibility is where the row is shown or hidden and the content margin is moved to
 * match. It asks the shouldShowTitle and getTopOffset hooks, which subclasses override. The fluent
 * setters change the title's text, color, size and height, and refreshTheme runs the visibility
 * logic again.
 */
package com.selsarix.operate6_0.view.panel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operateframework.R;
import com.obbetia.theme.widget.Themeable;
import com.obbetia.util.ScreenHelper;

public class BasePanelLayout extends FrameLayout implements Themeable {
    protected FrameLayout contentLayout;
    protected FrameLayout titleContainer;
    protected FrameLayout  tagLayout;
    protected TextView titleView;
    /**
     * Color.WHITE is the int -1, so the -1 checks in setTitleColor and refreshTheme treat opaque
     * white as "use the themed resource color".
     */
    private int titleColor = Color.WHITE;
    /**
     * With the title shown, the content margin is scaleWidth(20 + topOffset + 102). For example, a
     * topOffset of 0 gives scaleWidth(122).
     */
    private int baseTopMargin = 20;
    private int topOffset = 0;
    private FrameLayout.LayoutParams contentParams;

    public BasePanelLayout(Context context) {
        super(context);
        setClipChildren(false);
        setClipToPadding(false);
        titleView = new TextView(context);
        titleContainer = new FrameLayout(context);
        titleColor = getResources().getColor(R.color.d_home_title_2_color);
        titleView.setTextColor(getResources().getColor(R.color.d_home_title_2_color));
        titleView.setTextSize(ScreenHelper.scaleDensity(48));
        titleView.getPaint().setFakeBoldText(true);
        titleView.setGravity(Gravity.START | Gravity.BOTTOM);
        titleView.setSingleLine(true);
        LayoutParams titleContainerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenHelper.scaleWidth(102));
        addView(titleContainer, titleContainerParams);
        titleContainer.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleContainer.setVisibility(View.GONE);
        // getTopOffset can be overridden and is called from this constructor. An override
        // therefore runs before the subclass's own fields are initialized and must not depend on
        // them.
        topOffset = getTopOffset();
        contentLayout = new FrameLayout(context);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        contentParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = ScreenHelper.scaleWidth(baseTopMargin + topOffset + 102);
        addView(contentLayout, contentParams);
    }


    public void setScale(float scale) {
    }

    public BasePanelLayout setTitleColor(int color) {
        // Because -1 equals Color.WHITE, passing white applies the resource color and leaves
        // titleColor unchanged.
        if(color != -1){
            this.titleColor = color;
            titleView.setTextColor(color);
        }else{
            titleView.setTextColor(getResources().getColor(R.color.d_home_title_2_color));
        }
        return this;
    }

    public BasePanelLayout setTitleSize(int size) {
        titleView.setTextSize(size);
        return this;
    }

    /**
     * Relies on titleContainer already having layout params, which the constructor guarantees by
     * adding it.
     */
    public BasePanelLayout setTitleHeight(int height) {
        ViewGroup.LayoutParams layoutParams = titleContainer.getLayoutParams();
        layoutParams.height = height;
        titleContainer.setLayoutParams(layoutParams);
        return this;
    }

    public BasePanelLayout setTitle(String title) {
        if (title != null) {
            // Restores titleView only when it has been detached. removeAllViews also drops any
            // other child of the container, such as a tag layout.
            if (titleView.getParent() == null) {
                titleContainer.removeAllViews();
                titleContainer.addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
        // Visibility is recomputed even when title is null, so a subclass's changed state still
        // takes effect.
        updateTitleVisibility();
        return this;
    }
    protected boolean shouldShowTitle(){
        return true;
    }
    public void updateTitleVisibility() {
        int i = shouldShowTitle() ? View.VISIBLE : View.GONE;
        if(titleContainer != null){
            // When hidden, the content margin becomes the raw, unscaled topOffset. When shown, the
            // margin is recomputed and the params are reapplied only if the value changed, which
            // avoids a needless layout pass on repeated calls.
            if(i == View.GONE){
                contentParams.topMargin = topOffset;
                contentLayout.setLayoutParams(contentParams);
            }else{
                if(contentParams.topMargin != ScreenHelper.scaleWidth(baseTopMargin + topOffset + 102)){
                    contentParams.topMargin = ScreenHelper.scaleWidth(baseTopMargin + topOffset + 102);
                    contentLayout.setLayoutParams(contentParams);
                }
            }
            titleContainer.setVisibility(i);
        }
    }

    /**
     * Extra space added to the content margin. Subclasses may override it, but it is read only
     * once, in the constructor.
     */
    protected int getTopOffset() {
        return 0;
    }

    public void clearContentViews() {
        contentLayout.removeAllViews();
    }

    public FrameLayout getPanelContentLayout() {
        return contentLayout;
    }

    @Override
    public void refreshTheme() {
        // Visibility is recomputed on every theme refresh so the title row and content margin stay
        // consistent.
        if(titleColor == -1){
            titleView.setTextColor(getResources().getColor(R.color.d_home_title_2_color));
        }
        updateTitleVisibility();
    }
}
