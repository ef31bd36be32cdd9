package com.selsarix.engine.ui.widget.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The UI kit's text view: a TextView whose weight is set by the design names "t_strong_r"
 * (regular), "t_strong_m" (medium) and "t_strong_b" (bold).
 */
public class CCTextView extends TextView {

    public CCTextView(Context context) {
        super(context);
    }

    public CCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An unknown name leaves the weight as it is. Before API 28, which has no medium weight,
     * medium is shown bold.
     */
    public void setTextWeight(String weight) {
        int value;
        if ("t_strong_r".equals(weight)) {
            value = 400;
        } else if ("t_strong_m".equals(weight)) {
            value = 500;
        } else if ("t_strong_b".equals(weight)) {
            value = 700;
        } else {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(Typeface.DEFAULT, value, false));
        } else {
            setTypeface(Typeface.DEFAULT, value >= 500 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
