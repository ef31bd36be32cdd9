/*
 * A horizontal row with a 40dp check box on the left and a text label to its right, used to show
 * one checkable dialog option. The constructors build both children, and setParams later fills
 * them from a DialogParams.
 */
package com.selsarix.engine.dialog.view.subcontents;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

/**
 * Item复选框view
 */

public class ItemsCheckView extends LinearLayout{

    private CheckBox checkBox;
    private CCTextView titleView;

    public ItemsCheckView(Context context) {
        super(context);
        init(context);
    }

    public ItemsCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemsCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the two children exist before setParams can run. The check
     * box is added first, which places it to the left of the title.
     */
    private void init(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.dp(40),ScreenUtil.dp(40));
        checkBox = new CheckBox(context);
        Drawable unCheckDe = getContext().getResources().getDrawable(R.drawable.ic_cb_uncheck_default);
        Drawable unfocus = getContext().getResources().getDrawable(R.drawable.ic_cb_uncheck_focus);
        Drawable checkDe = getContext().getResources().getDrawable(R.drawable.ic_cb_check_default);
        Drawable checkFocus = getContext().getResources().getDrawable(R.drawable.ic_cb_check_focus);
        StateListDrawable sld = new StateListDrawable();
        // Each of the four entries names both checked and focused, with a minus sign meaning the
        // state is absent, so exactly one entry matches any combination. For example, checked but
        // not focused matches only the second entry and shows checkDe.
        sld.addState(new int[]{android.R.attr.state_checked,android.R.attr.state_focused}, checkFocus);
        sld.addState(new int[]{android.R.attr.state_checked,-android.R.attr.state_focused}, checkDe);
        sld.addState(new int[]{-android.R.attr.state_checked,android.R.attr.state_focused}, unfocus);
        sld.addState(new int[]{-android.R.attr.state_checked,-android.R.attr.state_focused}, unCheckDe);
        checkBox.setBackground(sld);
        // A color of 0 is fully transparent, which hides the platform check mark so that only the
        // state-list background shows the state.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        checkBox.setButtonDrawable(colorDrawable);
        addView(checkBox,layoutParams);

        titleView = new CCTextView(context);
        titleView.setTextWeight("t_strong_r");
        titleView.setTextSize(ScreenUtil.sp(28));
        titleView.setTextColor(context.getResources().getColor(R.color.c_text_weak));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = ScreenUtil.dp(6);
        titleParams.topMargin = ScreenUtil.dp(4);
        addView(titleView,titleParams);
    }

    /**
     * A null argument leaves the row unchanged. The checked state is set before the new listener
     * is attached, so that first change does not call the new listener. A null checkListener keeps
     * any listener set earlier.
     */
    public void setParams(DialogParams dialogParams){
        if(dialogParams != null){
            titleView.setText(dialogParams.tag);
            checkBox.setChecked(dialogParams.autoDismiss);
            if(dialogParams.checkListener != null){
                checkBox.setOnCheckedChangeListener(dialogParams.checkListener);
            }
        }
    }
}
