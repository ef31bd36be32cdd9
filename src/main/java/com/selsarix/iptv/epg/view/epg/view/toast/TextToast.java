/*
 * Builds a Toast whose view is a single styled TextView placed near the bottom centre of the
 * screen; callers get the configured toast from makeCustomToast and must show it themselves.
 */
package com.selsarix.iptv.epg.view.epg.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.iptv.epg.R;
import com.selsarix.toolkit.ui.UIUtil;

/**
 * Toast 设置公共文字Toast
 */
public class TextToast extends Toast {
    public TextToast(Context context) {
        super(context);
    }

    /**
     * A null context throws NullPointerException before anything is built; the view and the toast
     * use the application context, and the 80, 32 and 60 sizes pass through UIUtil before use,
     * while duration goes unchanged to setDuration.
     */
    public static TextToast makeCustomToast(Context context, CharSequence text, int duration) {
        if (context == null) {
            throw new java.lang.NullPointerException();
        }
        Context appContext = context.getApplicationContext();
        TextView toastTV = new TextView(appContext);
        toastTV.setText(text);
        toastTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.getResolutionValue(80)));
        toastTV.setTextColor(ResourceUtils.getColor2(R.color.c_5a));
        toastTV.setTextSize(UIUtil.getTextDpiValue(32));
        toastTV.setBackgroundResource(R.drawable.b_4a_corner_40_toast);
        TextToast toast = new TextToast(appContext);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, UIUtil.getResolutionValue(60));
        toast.setView(toastTV);
        toast.setDuration(duration);
        return toast;
    }
}
