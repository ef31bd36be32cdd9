/*
 * Abstract text view that takes its text colour from a colour resource id supplied by the
 * subclass. The id is read once during construction and kept in colorRes. refreshTheme resolves
 * that same id again, so the colour follows the current resources. An id of 0 leaves the text
 * colour untouched.
 */
package com.obbetia.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 继承该类后需要实现下面方法得到主题颜色
 * {@link #getThemeColorRes()}
 */
public abstract class ThemeableTextView extends TextView implements Themeable{

	private int colorRes;
	
	public ThemeableTextView(Context context) {
		super(context);
		applyThemeColor();
	}
	
	public ThemeableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeColor();
	}

	public ThemeableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeColor();
	}

    private void applyThemeColor() {
    	colorRes = getThemeColorRes();
    	if(colorRes!=0) setTextColor(getResources().getColor(colorRes));
	}

    @Override
    public void refreshTheme() {
		if(colorRes!=0) setTextColor(getResources().getColor(colorRes));
    }

	abstract protected int getThemeColorRes();
}
