/*
 * Block layout that can overlay a countdown label, created on first show and hidden on demand.
 */
package com.selsarix.operate6_0.view.Reference;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.operate6_0.view.block.BlockLayout;
import com.selsarix.operateframework.R;

public class SeckillLayout extends BlockLayout {
    private TextView countdownView = null;

    public SeckillLayout(Context context) {
        super(context);
    }

    private void initCountdownView() {
        // Scaled 234x34 label pinned to the right edge over a countdown background, with left
        // padding only.
        countdownView = new TextView(getContext());
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(scaleHeight(24));
        countdownView.setPadding(scaleWidth(10), 0, 0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                scaleWidth(234),
                scaleWidth(34),
                Gravity.RIGHT);
        countdownView.setBackgroundResource(R.mipmap.opf_countdown_bg);
        addView(countdownView, params);
    }

    public void showCountdown(SpannableString ss){
        if(countdownView == null){
            initCountdownView();
        }
        // bringToFront keeps the label above children added after it was created.
        countdownView.bringToFront();
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(ss);
    }

    public void hideCountdown() {
        // Does nothing if no countdown was ever shown.
        if(countdownView != null){
            countdownView.setVisibility(GONE);
        }
    }
}
