/*
 * Builds a fixed-size button in code. It is a frame scaled from 152 by 50 design units, drawn with
 * a bordered, rounded drawable, and it holds one centered label taken from a string resource. No
 * click or focus handling is attached here.
 */
package com.selsarix.iptv.epg.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;

/**
 * 立即续费按钮
 */
public class RenewImmediatelyButton extends FrameLayout{

    public RenewImmediatelyButton(@NonNull Context context) {
        super(context);
        setLayoutParams(new LayoutParams(ScreenUtil.scale(152), ScreenUtil.scale(50)));
        BorderDrawable bgDrawable = new BorderDrawable(getContext());
        bgDrawable.setBackgroundRes(R.drawable.b_tag_vip_1);
        bgDrawable.setStrokeWidth(ScreenUtil.scale(1));
        bgDrawable.setStrokeColorRes(R.color.c_brand_stroke);
        // The 99-unit radius is more than half of the 50-unit height.
        bgDrawable.setRadius(ScreenUtil.scale(99));
        setBackground(bgDrawable);
        CCTextView textView = new CCTextView(context);
        textView.setTextWeight("t_strong_m");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(ScreenUtil.scaleText(24));
        textView.setTextColor(Color.parseColor("#8A4F13"));
        textView.setText(getResources().getString(R.string.open_vip_txt2));
        // The label wraps its text and is centered in the frame, so a longer string spreads
        // equally toward both edges.
        FrameLayout.LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        addView(textView, textParams);
    }
}
