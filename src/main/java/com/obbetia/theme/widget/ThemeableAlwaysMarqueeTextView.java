/*
 * Text view with a themed colour that is forced onto a single line and scrolls its text as a
 * marquee that repeats indefinitely (repeat limit -1). Each constructor first runs the parent's
 * colour setup and then applies these marquee settings.
 */
package com.obbetia.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public abstract class ThemeableAlwaysMarqueeTextView extends ThemeableTextView implements Themeable{

	public ThemeableAlwaysMarqueeTextView(Context context) {
		super(context);
		applyThemeColor();
	}
	
	public ThemeableAlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeColor();
	}

	public ThemeableAlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeColor();
	}
	
    private void applyThemeColor() {
    	setSingleLine(true);
    	setEllipsize(TextUtils.TruncateAt.MARQUEE);
    	setMarqueeRepeatLimit(-1);
	}
    
    @Override
    public void setSelected(boolean selected) {
    	super.setSelected(selected);
    }
}
