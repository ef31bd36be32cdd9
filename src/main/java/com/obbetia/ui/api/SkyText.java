/*
 * A TextView whose no-argument invalidate() passes through once and then blocks further calls.
 * setTextSize, setTextColor or setSelected(true) re-arm it, and while ellipsize is MARQUEE it
 * never blocks.
 */
package com.obbetia.ui.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 特点: invalidate 只生效一次, 跑马灯状态除外
 * <p/>
 * 设置文字大小、文字颜色或选中状态后会重新允许刷新
 *
 */
public class SkyText extends TextView {
    /**
     * Set to true only after the TextView constructor returns, so invalidate() calls made during
     * super construction see false and are dropped.
     */
    private boolean needInvalidate = true;

    public SkyText(Context context) {
        super(context, null);
    }

    public SkyText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkyText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextUtils.TruncateAt curEllipsize;

    @Override
    public void invalidate() {
        if (needInvalidate) {
            super.invalidate();
            if (null != curEllipsize && curEllipsize.equals(TextUtils.TruncateAt.MARQUEE)) {
            } else {
                needInvalidate = false;
            }
        }
    }

    @Override
    public void setTextSize(float size) {
        needInvalidate = true;
        super.setTextSize(size);
    }

    @Override
    public void setTextColor(int color) {
        needInvalidate = true;
        super.setTextColor(color);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
        this.curEllipsize = where;
    }

    @Override
    public void setSelected(boolean needInvalidate) {
        // setSelected(false) disarms invalidation before super.setSelected runs.
        this.needInvalidate = needInvalidate;
        super.setSelected(needInvalidate);
    }

}
