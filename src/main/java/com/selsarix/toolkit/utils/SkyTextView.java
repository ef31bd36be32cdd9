/*
 * Trims a TextView to the font's ascent-to-descent range: on the first non-empty setText after
 * construction it posts a task that reads the paint's font metrics. That task shrinks the layout
 * height by the space above ascent and below descent and sets a top padding of top minus ascent.
 */
package com.selsarix.toolkit.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 自己扩展的TextView，为了兼容相对高度的文字
 */

public class SkyTextView extends TextView {

    private Paint.FontMetrics mFontMetrics;
    /**
     * Field initializers run after the TextView constructor, so any setText made inside that
     * constructor sees false and posts nothing.
     */
    private boolean isFirst = true;

    public SkyTextView(Context context) {
        super(context);
    }

    public SkyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if(TextUtils.isEmpty(text)){
            return;
        }

        if(isFirst){
            post(new Runnable() {
                @Override
                public void run() {
                    mFontMetrics = getPaint()
                            .getFontMetrics();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (layoutParams != null) {
                        if (layoutParams.height > 0){
                            // Example: top -40, ascent -35, descent 9, bottom 11 trims 5 + 2 = 7,
                            // so a height of 100 becomes 93 and the top padding becomes -5.
                            layoutParams.height -= (int) Math.abs(mFontMetrics.top - mFontMetrics.ascent)
                                    + (int) (mFontMetrics.bottom - mFontMetrics.descent);
                        }else{
                            // Heights of zero or less, including MATCH_PARENT and WRAP_CONTENT,
                            // are replaced by the current height minus the same trim.
                            layoutParams.height = getHeight() - ((int) Math.abs(mFontMetrics.top - mFontMetrics.ascent)
                                    + (int) (mFontMetrics.bottom - mFontMetrics.descent));
                        }
                        setLayoutParams(layoutParams);
                        int paddingLeft = getPaddingLeft();
                        int paddingRight = getPaddingRight();
                        int paddingBottom = getPaddingBottom();

                        setPadding(paddingLeft, (int) (mFontMetrics.top
                                - mFontMetrics.ascent),
                                paddingRight,
                                paddingBottom);
                    }
                }
            });
            // Cleared before the posted task runs, so if that task finds no layout params, the
            // adjustment is never retried.
            isFirst = false;
        }
    }
}
