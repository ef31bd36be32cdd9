/*
 * Draws a rounded tab label whose colours and text weight come from three flags plus real focus.
 * The flags are selected, orangeStyle (the panel argument of setState) and subFocused. setState,
 * setSubFocus and every focus change call updateStyle, which rebuilds the look from all of these.
 * Focus changes are also passed on, with this tab as the view, to a listener held only through a
 * weak reference.
 */
package com.selsarix.vippay.view.listview.viplist.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;

import java.lang.ref.WeakReference;

/**
 * tab项
 */
public class TabItem extends FrameLayout
{
    private CCTextView titleView;
    /**
     * Held weakly so the tab does not keep the listener alive; once it is collected, focus changes
     * only restyle the tab.
     */
    private WeakReference<OnFocusChangeListener> focusListener;
    private boolean selected;
    private boolean orangeStyle;
    private boolean subFocused = false;
    /**
     * Both drawables are reused; updateStyle sets their fill or gradient each time before
     * installing one as the background.
     */
    private BorderDrawable focusedBackground, subFocusBackground;

    public TabItem(Context context, OnFocusChangeListener l)
    {
        super(context);
        setFocusable(true);

        titleView = new CCTextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(24));
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxWidth(ScreenUtil.scaleSize(224));
        titleView.setSingleLine();
        titleView.setPadding(ScreenUtil.scaleSize(40), 0, ScreenUtil.scaleSize(40), 0);
        // The label is 48 units high and centred; its maximum width of 224 minus 40 padding on
        // each side leaves 144 for text.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.scaleSize(48), Gravity.CENTER));

        focusListener = new WeakReference<>(l);

        setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (focusListener != null && focusListener.get() != null)
                {
                    // The listener receives the TabItem rather than v. Since this runs after focus
                    // has changed, hasFocus() in updateStyle already reflects the new state.
                    focusListener.get().onFocusChange(TabItem.this, hasFocus);
                }
                updateStyle();
            }
        });

        focusedBackground = new BorderDrawable(context);
        // A radius of 24 is half the 48 label height, giving fully rounded ends.
        focusedBackground.setRadius((float) ScreenUtil.scaleSize(24));
        focusedBackground.setStrokeColor(getResources().getColor(R.color.c_activated_stroke));

        subFocusBackground = new BorderDrawable(context);
        subFocusBackground.setStrokeColor(getResources().getColor(R.color.c_activated_stroke));
        subFocusBackground.setRadius((float) ScreenUtil.scaleSize(24));
    }

    private void updateStyle()
    {
        // Order of precedence: selected beats orangeStyle, which beats the default. Within each,
        // real focus beats subFocused, which beats neither. For example, a selected, focused tab
        // gets the gradient even if orangeStyle is set.
        if (selected)
        {
            if (hasFocus())
            {
                titleView.setTextColor(Color.parseColor("#8A4F13"));
                titleView.setTextWeight("t_strong_m");
                focusedBackground.setGradientColors(Color.parseColor("#FFC285"), Color.parseColor("#FFD7AD"), GradientDrawable.Orientation.TOP_BOTTOM);
                setBackground(focusedBackground);
            }
            else if (subFocused)
            { // 其它Item获取到焦点
                titleView.setTextColor(Color.parseColor("#FF8000"));
                subFocusBackground.setFillColor(Color.parseColor("#4D453D4D"));
                setBackground(subFocusBackground);
                titleView.setTextWeight("t_strong_m");
            }
            else
            {
                titleView.setTextColor(Color.parseColor("#CCFFFFFF"));
                setBackground(null);
                titleView.setTextWeight("t_strong_r");
            }
        }
        else if (orangeStyle)
        {
            if (hasFocus())
            { // 获取焦点时候的样式
                titleView.setTextColor(Color.parseColor("#FFFFFF"));
                titleView.setTextWeight("t_strong_m");
                focusedBackground.setFillColor(Color.parseColor("#F26500"));
                setBackground(focusedBackground);
            }
            else if (subFocused)
            {
                titleView.setTextColor(Color.parseColor("#FFFFFF"));
                subFocusBackground.setFillColor(Color.parseColor("#1AFFFFFF"));
                setBackground(subFocusBackground);
                titleView.setTextWeight("t_strong_m");
            }
            else
            {
                titleView.setTextColor(Color.parseColor("#CCFFFFFF"));
                setBackground(null);
                titleView.setTextWeight("t_strong_r");
            }
        }
        else
        {
            if (hasFocus())
            {
                titleView.setTextColor(Color.parseColor("#8A4F13"));
                titleView.setTextWeight("t_strong_m");
                focusedBackground.setGradientColors(Color.parseColor("#FFC285"), Color.parseColor("#FFD7AD"), GradientDrawable.Orientation.TOP_BOTTOM);
                setBackground(focusedBackground);
            }
            else if (subFocused)
            {
                titleView.setTextColor(Color.parseColor("#FF8000"));
                subFocusBackground.setFillColor(Color.parseColor("#FFFFFF"));
                setBackground(subFocusBackground);
                titleView.setTextWeight("t_strong_m");
            }
            else
            {
                titleView.setTextColor(Color.parseColor("#CC000000"));
                setBackground(null);
                titleView.setTextWeight("t_strong_r");
            }
        }
    }

    /**
     * The panel argument is stored as orangeStyle, and the tab is restyled at once.
     */
    public void setState(boolean selected, boolean panel)
    {
        this.selected = selected;
        orangeStyle = panel;
        updateStyle();
    }

    /**
     * Exposes the inner text view so callers can adjust it directly.
     */
    public TextView getText()
    {
        return titleView;
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * Restyles at once; real focus still takes precedence over this flag.
     */
    public void setSubFocus(boolean focused)
    {
        subFocused = focused;
        updateStyle();
    }
}
