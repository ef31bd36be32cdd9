/*
 * Horizontal, non-focusable strip that shows a LoadingView beside a white text label, built in
 * code. The constructor lays out both children once. show makes everything visible and sets the
 * label from a string resource, while hide collapses the strip with GONE.
 */
package com.selsarix.iptv.epg.open;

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

public class RecordLoadingView extends LinearLayout {

    private Context context;
    private LoadingView loadingView;
    private CCTextView textView;

    public RecordLoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.getResolutionValue(68)));
        loadingView = new LoadingView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(30), UIUtil.getResolutionValue(30));
        loadingView.setLayoutParams(lp);
        // lp is changed after setLayoutParams, and this still applies because the view keeps that
        // same object and addView below uses it.
        lp.setMargins(UIUtil.getResolutionValue(53), 0, 0, 0);
        lp.gravity = Gravity.CENTER;

        textView = new CCTextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(UIUtil.getResolutionValue(20), 0, UIUtil.getResolutionValue(53),0);
        textView.setLayoutParams(lp2);
        // Same here: the gravity set on lp2 after assignment still takes effect.
        lp2.gravity = Gravity.CENTER;
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(UIUtil.getTextDpiValue(28));
        // The add order sets the left-to-right order: loader first, then text.
        addView(loadingView);
        addView(textView);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        if (loadingView != null)
            loadingView.setVisibility(View.VISIBLE);
        // The label is set on each show; textView needs no null check because initView always
        // creates it.
        textView.setText(context.getResources().getString(R.string.sky_get_epg_data));
    }

    public void hide() {
        // GONE lets parent layouts reclaim the space; the label text is left as it was.
        setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

}
