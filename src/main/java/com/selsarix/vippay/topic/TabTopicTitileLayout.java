/*
 * A focusable, clickable tab title made of a TabTopicItemView and a branded shadow layered above
 * it. setFocusUI switches the title's selected look, sizes and shows the shadow, and scales the
 * whole layout.
 */
package com.selsarix.vippay.topic;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;
import com.selsarix.vippay.R;
import com.selsarix.vippay.topic.util.TabAnimUtil;

public class TabTopicTitileLayout extends FrameLayout {
    private TabTopicItemView titleView;
    private CCShadowView shadowView;

    public TabTopicTitileLayout(Context context,boolean lightTheme,String title) {
        super(context);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        titleView = new TabTopicItemView(context,lightTheme,title);
        addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        shadowView = new CCShadowView(context);
        shadowView.setCornerRadius((float)TabAnimUtil.scaleSize(12)).setShadowStyle(R.color.c_shadow_brand);
        shadowView.setVisibility(View.INVISIBLE);
        addView(shadowView);
    }

    public void setTabText(String txt){
        titleView.setTitle(txt);
    }

    public void setTabIcon(String txt){
        titleView.setIconUrl(txt);
    }

    /**
     * The shadow is 16 larger than the title in each dimension and offset by -8, so it overhangs 8
     * on every side. For example, a 200 by 60 title gives a 216 by 76 shadow at (-8, -8). The size
     * comes from getWidth and getHeight at call time, which are 0 before the first layout.
     */
    public void setFocusUI(boolean state){
        titleView.setSelectedState(state);
        if (state){
            LayoutParams lpShadow = new LayoutParams(titleView.getWidth()+TabAnimUtil.scaleSize(16),
                    titleView.getHeight()+TabAnimUtil.scaleSize(16));
            lpShadow.topMargin = -TabAnimUtil.scaleSize(8);
            lpShadow.leftMargin = -TabAnimUtil.scaleSize(8);
            shadowView.setLayoutParams(lpShadow);
        }
        shadowView.setVisibility(state?View.VISIBLE:View.INVISIBLE);
        ViewAnimations.getInstance().scaleView(TabTopicTitileLayout.this, state);
    }

    /**
     * Restores the title's normal text color only. Shadow visibility and scale are left unchanged.
     */
    public void reset(){
        titleView.applyNormalTextColor();
    }
}
