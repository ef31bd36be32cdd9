/*
 * Shows a loading indicator that fills the whole frame, and stretches itself along the parent's
 * orientation whenever its layout params are applied. showLoading and dismissLoading pass straight
 * through to the indicator.
 */
package com.selsarix.operate6_0.view.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.operate6_0.helper.DimenUtils;
import com.obbetia.ui.api.SkyWithBGLoadingView;

public class LoadMoreView extends FrameLayout {
    /**
     * parent 的方向 HORIZONTAL 或VERTICAL
     */
    private int parentOrientation;
    private SkyWithBGLoadingView loadingView;
    /**
     * Multiplier handed to DimenUtils.scaleHeight for the top margin; it starts at 1.
     */
    float scale = 1;

    public LoadMoreView(Context context) {
        super(context);
        loadingView = new SkyWithBGLoadingView(context);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER));
    }

    /**
     * Call this before layout params are applied, because the value is read only in
     * setLayoutParams. LinearLayout.HORIZONTAL is 0, so the default behaves as horizontal.
     */
    public void setParentOrientation(int parentOrientation) {
        this.parentOrientation = parentOrientation;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // A vertical parent makes the view span the full width, and a horizontal parent makes it
        // span the full height. The caller's params object is changed in place.
        if (parentOrientation == LinearLayout.VERTICAL) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else if (parentOrientation == LinearLayout.HORIZONTAL) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        // Only margin-capable params get the scaled top margin of 70; other params pass through
        // with just the size change.
        if (params instanceof FrameLayout.MarginLayoutParams) {
            FrameLayout.MarginLayoutParams lp = (FrameLayout.MarginLayoutParams) params;
            lp.topMargin = DimenUtils.scaleHeight(70,scale);
        }
        super.setLayoutParams(params);
    }

    public void showLoading() {
        loadingView.showLoading();
    }

    public void dismissLoading() {
        loadingView.dismissLoading();
    }
}
