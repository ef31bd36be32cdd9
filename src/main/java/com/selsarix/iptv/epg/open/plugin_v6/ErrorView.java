/*
 * Error placeholder: a 500 by 500 scaled logo centred horizontally at the top, with a single-line
 * bold message directly below it. After construction, callers change only the message text,
 * through setErrorMsg.
 */
package com.selsarix.iptv.epg.open.plugin_v6;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;

public class ErrorView extends FrameLayout {

    public ErrorView(@NonNull Context context) {
        super(context);

        initViews();
    }

    private ImageView logoView;
    private TextView messageView;
    private void initViews() {
        logoView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ScreenUtil.scale(500), ScreenUtil.scale(500));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        logoView.setLayoutParams(params);
        logoView.setImageResource(R.mipmap.ic_error_logo);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(logoView);

        messageView = new TextView(getContext());
        messageView.setSingleLine();
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // A FrameLayout places children at the same origin, so a top margin equal to the logo
        // height puts the text just under the image.
        params.topMargin = ScreenUtil.scale(500);
        messageView.setLayoutParams(params);
        // ARGB value: white text at partial opacity.
        messageView.setTextColor(Color.parseColor("#CCFFFFFF"));
        messageView.setTextSize(ScreenUtil.scaleFont(24));
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(messageView);
    }

    /**
     * messageView is created in the constructor through initViews, so it is never null here.
     */
    public void setErrorMsg(String msg) {
        messageView.setText(msg);
    }

}
