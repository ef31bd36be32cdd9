/*
 * A single-line text view whose constructors all turn on marquee ellipsizing with an endless
 * repeat, so text wider than the view scrolls instead of being cut off; it keeps no state of its
 * own.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.selsarix.engine.ui.widget.text.CCTextView;

public class AlwaysMarqueeTextView extends CCTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 tells the text view to keep the marquee running indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
