/*
 * Draws a focusable, clickable chip reading "# " plus the category name. On each focus change it
 * swaps its background, text color and bold weight. setReservationColor can supply a rounded,
 * colored background for the focused state in place of the default focused drawable.
 */
package com.selsarix.operate6_0.view.panel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selsarix.operate6_0.view.block.RoundCornerDrawable;
import com.selsarix.operateframework.R;
import com.obbetia.ui.api.SkyRoundImageView.ROUNDTYPE;
import com.obbetia.util.ScreenHelper;

public class PanelTagItemView extends TextView {
    private RoundCornerDrawable focusDrawable;
    /**
     *
     * @param context 上下文环境
     * @param categoryName 分类名称
     */
    public PanelTagItemView(Context context,String categoryName) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
        setTextColor(getResources().getColor(R.color.c_1a));
        setText("# " + categoryName);
        setTextSize(ScreenHelper.scaleDensity(28));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.b_3a_title);
        setPadding(ScreenHelper.scaleWidth(30),0,ScreenHelper.scaleWidth(40),0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFocus(hasFocus);
            }
        });
    }

    /**
     * Padding is reapplied after the background swap, because setting a background can replace
     * padding with the drawable's own.
     */
    public void setFocus(boolean hasFocus) {
        if (hasFocus){
            if(focusDrawable != null){
                setBackground(focusDrawable);
            }else{
                setBackgroundResource(R.drawable.b_1a_title);
            }
        }else{
            setBackgroundResource(R.drawable.b_3a_title);
        }
        setPadding(ScreenHelper.scaleWidth(30),0,ScreenHelper.scaleWidth(40),0);
        setTextColor(hasFocus ? getResources().getColor(R.color.c_2a) : getResources().getColor(R.color.c_1a));
        getPaint().setFakeBoldText(hasFocus);
    }
    /**
     * An empty or null color clears the custom drawable, so the default focused resource is used.
     * The color is parsed before the drawable is built, so an invalid string is caught and the
     * previous drawable is kept. The change shows only on the next focus change.
     */
    public void setReservationColor(String color){
        try {
            if(TextUtils.isEmpty(color)){
                focusDrawable = null;
            }else{
                int c = Color.parseColor(color);
                focusDrawable = new RoundCornerDrawable(getContext());
                focusDrawable.setRoundType(ROUNDTYPE.ALL);
                focusDrawable.setRadius(ScreenHelper.scaleWidth(30));
                focusDrawable.setColor(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
