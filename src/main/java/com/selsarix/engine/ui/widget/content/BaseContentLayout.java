/*
 * Hosts content in a frame whose first child is a full-size background view painted by a
 * BorderDrawable, with optional focus-overlay and shadow views that subclasses may supply.
 * setFocused switches the background between the focused and normal drawable resources and shows
 * or hides the overlay and shadow together.
 */
package com.selsarix.engine.ui.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.focus.CCFocusView;
import com.selsarix.engine.ui.widget.shadow.CCShadowView;

public class BaseContentLayout extends FrameLayout {
    protected CCFocusView focusView; // 覆盖层
    protected CCShadowView shadowView; // 阴影
    protected boolean focused = false;
    protected View backgroundView; // 背景
    protected BorderDrawable backgroundDrawable; // 背景

    public BaseContentLayout(Context context) {
        this(context, null);
    }

    public BaseContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With clipping off, children such as the focus overlay, which sits on negative margins,
        // can draw past this layout's edges and into its padding.
        setClipChildren(false);
        setClipToPadding(false);

        backgroundView = new View(context);
        // Added before any other child, so it sits at index 0 and draws beneath everything added
        // later.
        this.addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Built while focused still holds its initial false value.
        backgroundDrawable = new BorderDrawable(context, focused);
        backgroundView.setBackground(backgroundDrawable);
    }

    /**
     * The argument shadows the focused field, which this method leaves unchanged. Each optional
     * view is null-checked, so before subclasses create them only the background resource is
     * swapped.
     */
    public void setFocused(boolean focused) {
        if(focused) {
            if(backgroundDrawable != null) {
                backgroundDrawable.setBackgroundRes(R.drawable.b_area_focus);
            }
            if(focusView != null) {
                focusView.setVisibility(VISIBLE);
            }
            if(shadowView != null) {
                shadowView.setVisibility(VISIBLE);
            }
        }else{
            if(backgroundDrawable != null){
                backgroundDrawable.setBackgroundRes(R.drawable.b_area);
            }
            if(focusView != null) {
                focusView.setVisibility(GONE);
            }
            if(shadowView != null) {
                shadowView.setVisibility(GONE);
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
