/*
 * Shows a single line of confirmation text from a string resource inside a LinearLayout. The text
 * is drawn bold in colour c_6a at a size scaled by getTextDpiValue, and it wraps its content.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.iptv.epg.R;
import com.selsarix.toolkit.ui.UIUtil;

public class CardToastView extends LinearLayout {
    private CCTextView textView;
    private Context context;

    public CardToastView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        textView = new CCTextView(context);
        // generateViewId is static, so this call gives the text view a fresh id that does not
        // clash with aapt-generated ids.
        textView.setId(textView.generateViewId());
        textView.setText(getResources().getString(R.string.str_card_active_confirm_tip));
        textView.setTextColor(ResourceUtils.getColor2(R.color.c_6a));
        textView.setTextSize(UIUtil.getTextDpiValue(32));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Fake bold on the paint thickens the strokes even if the font has no bold face of its
        // own.
        textView.getPaint().setFakeBoldText(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }
}
