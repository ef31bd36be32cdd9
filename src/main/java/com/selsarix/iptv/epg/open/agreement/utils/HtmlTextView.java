/*
 * A text view that turns an HTML string into displayable text through HtmlUtils.parseHtml, passing
 * along the context it kept at construction.
 */
package com.selsarix.iptv.epg.open.agreement.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selsarix.engine.ui.widget.text.CCTextView;

public class HtmlTextView extends CCTextView {

    private Context context;

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public void setHtmlText(String htmlTxt){
        setText(HtmlUtils.parseHtml(context, htmlTxt));
    }
}
