/*
 * Builds a fixed-height rounded card that shows the app icon, the app name as a title and a status
 * line under it. FloatingWindowManager places the card as an overlay. The constructor lays out all
 * three children once. After that only the status line changes, through setProgress and
 * setMessage, and both prefix it with the app name read at construction time.
 */
package com.selsarix.upgradeself.ui.floating;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.upgradeself.R;
import com.selsarix.upgradeself.ui.info.AppInfo2;
import com.obbetia.util.imageloader.ImageLoader2;

public class FloatingMagnetView extends FrameLayout {
    private final CCTextView messageView;
    private final String appName;

    public FloatingMagnetView(Context context) {
        super(context);
        setClickable(false);
        // The height is fixed at 138dp and the width wraps the text. FloatingWindowManager's
        // createLayoutParams uses the same height and replaces these params when it creates the
        // card.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp(138));
        setLayoutParams(lp);
        BorderDrawable borderDrawable = new BorderDrawable(getContext());
        borderDrawable.setRadius(ScreenUtil.dp(24));
        borderDrawable.setFillColor(AppInfo2.getInstance().getColor4(R.color.c_toast_2));
        setBackground(borderDrawable);

        View imageView = ImageLoader2.getInstance().createImageView(getContext());
        imageView.setBackground(AppInfo2.getInstance().getAppIcon());
        imageView.setId(imageView.hashCode());
        LayoutParams imageViewLp = new LayoutParams(ScreenUtil.dp(80), ScreenUtil.dp(80));
        imageViewLp.gravity = Gravity.CENTER_VERTICAL;
        // The icon spans 28dp to 108dp from the left edge, and both text views start at 127dp,
        // leaving a 19dp gap after the icon.
        imageViewLp.leftMargin = ScreenUtil.dp(28);
        addView(imageView, imageViewLp);

        CCTextView cursorView = new CCTextView(getContext());
        cursorView.setId(cursorView.hashCode());
        // The name is cached in appName so every later status update reuses it. getAppName can
        // return null, which string concatenation renders as "null".
        appName = AppInfo2.getInstance().getAppName();
        cursorView.setText(appName);
        cursorView.setTextWeight("t_strong_m");
        LayoutParams cursorViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cursorViewLp.rightMargin = ScreenUtil.dp(28);
        cursorViewLp.topMargin = ScreenUtil.dp(28);
        cursorViewLp.leftMargin = ScreenUtil.dp(127);
        cursorView.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_title));
        cursorView.setTextSize(ScreenUtil.sp(32));
        addView(cursorView, cursorViewLp);

        messageView = new CCTextView(getContext());
        // The status line reads 0% until setProgress or setMessage is called.
        messageView.setText(TextUtils.concat(appName + "，下载0%"));
        messageView.setTextWeight("t_strong_r");
        messageView.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_aide));
        messageView.setTextSize(ScreenUtil.sp(24));
        LayoutParams messageViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageViewLp.gravity = Gravity.BOTTOM;
        messageViewLp.rightMargin = ScreenUtil.dp(28);
        messageViewLp.leftMargin = ScreenUtil.dp(127);
        messageViewLp.bottomMargin = ScreenUtil.dp(28);
        addView(messageView, messageViewLp);
    }

    public void setProgress(int percent) {
        // The value is clamped to 0..100 before formatting: 150 shows "…，下载100%" and -5 shows
        // "…，下载0%".
        int mProgress = percent;
        if (percent > 100) {
            mProgress = 100;
        } else if (percent < 0) {
            mProgress = 0;
        }
        if (messageView != null) {
            messageView.setText(TextUtils.concat(appName + "，下载" + mProgress + "%"));
        }
    }

    public void setMessage(String text) {
        if (messageView != null) {
            // Replaces the whole status line with the app name, a full-width comma and the given
            // text, overwriting any progress shown.
            messageView.setText(TextUtils.concat(appName + "，" + text));
        }
    }

    MagnetViewListener magnetViewListener;

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }
}
