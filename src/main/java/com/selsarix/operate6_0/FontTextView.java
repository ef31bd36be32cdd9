/*
 * A themeable text view that, when compact is set, restyles itself after every setText: no fake
 * bold, top-start gravity, a text size scaled from 56, and a top padding of minus the scaled 5
 * that lifts the text upward.
 */
package com.selsarix.operate6_0;

import android.text.TextPaint;
import android.view.Gravity;

import com.selsarix.operate6_0.helper.DimenUtils;
import com.obbetia.theme.widget.ThemeableTextView;

public class FontTextView extends com.obbetia.theme.widget.ThemeableTextView {
    boolean compact;
    float density;

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (compact) {
            TextPaint paint = getPaint();
            paint.setFakeBoldText(false);
            setGravity(Gravity.TOP | Gravity.START);
            setTextSize(DimenUtils.scaleHeight(56, density));
            setPadding(0, - DimenUtils.scaleWidth(5, density), 0, 0);
        }
    }

    @Override
    protected int getThemeColorRes() {
        return 0;
    }

    protected FontTextView() {
        super(null);
    }
}
