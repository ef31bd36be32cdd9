/*
 * A rounded banner with a progress spinner beside a message line, used to show loading or
 * load-failed states. showLoading and showLoadFailed show or hide the spinner and swap the message
 * text. releaseLoading drops the spinner and removes both children. The null checks on
 * progressView let the show methods run after releaseLoading without throwing, though nothing is
 * left on screen.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.view.base.LoadingView;
import com.selsarix.toolkit.ui.UIUtil;

/**
 * 充当epg层的loading view .
 */

public class MenuEpgLoadingView extends LinearLayout {
    private CCTextView messageView;
    private LoadingView progressView;
    private boolean loadingFlag;
    private Context context;

    public MenuEpgLoadingView(Context context) {
        super(context);
        this.context = context;
        this.loadingFlag = loadingFlag;
        initView();
    }
    private void initView() {
        setOrientation(HORIZONTAL);
        // Not focusable, so D-pad focus never lands on the banner.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setBackgroundResource(R.drawable.b_1a_corner_30_gray);
        // Height is fixed at 68 resolution units and the width follows the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtil.getResolutionValue(68));
        setLayoutParams(layoutParams);
        progressView = new LoadingView(context);
        LayoutParams progressParams = new LayoutParams(UIUtil.getResolutionValue(30), UIUtil.getResolutionValue(30));
        progressView.setLayoutParams(progressParams);
        // The margins and gravity are set after setLayoutParams on the same params object, so they
        // still apply at the next layout.
        progressParams.setMargins(UIUtil.getResolutionValue(53), 0, 0, 0);
        progressParams.gravity = Gravity.CENTER;

        messageView = new CCTextView(context);
        LayoutParams messageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageLayoutParams.setMargins(UIUtil.getResolutionValue(20), 0, UIUtil.getResolutionValue(53), 0);
        messageView.setLayoutParams(messageLayoutParams);
        messageLayoutParams.gravity = Gravity.CENTER;
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(UIUtil.getTextDpiValue(28));

        addView(progressView);
        addView(messageView);
    }

    /**
     * Shows the spinner along with the fetching text.
     */
    public void showLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        messageView.setText(context.getResources().getString(R.string.sky_get_epg_data));
    }

    /**
     * Hides the spinner and shows the failure text.
     */
    public void showLoadFailed() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        messageView.setText(context.getResources().getString(R.string.sky_get_epg_data_failed));
    }

    /**
     * After this call the view has no children.
     */
    public void releaseLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }
        removeAllViews();
    }
}
