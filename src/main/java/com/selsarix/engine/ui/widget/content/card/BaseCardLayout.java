/*
 * Card container that raises its light-effect layer back above each child added through the
 * single-argument addView, so the light draws on top.
 */
package com.selsarix.engine.ui.widget.content.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selsarix.engine.ui.widget.content.BaseContentLayout;

public class BaseCardLayout extends BaseContentLayout {

    private CardLightView lightView; // 光效

    public BaseCardLayout(Context context) {
        this(context, null);
    }

    public BaseCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this overload is overridden; addView with layout params, as the parent constructor uses
     * for the background view, skips the reordering.
     */
    @Override
    public void addView(View child) {
        super.addView(child);

        // 光效层保持在最上层
        if(lightView != null && !child.equals(lightView)) {
            lightView.bringToFront();
        }
    }
}
