/*
 * Full-screen reader for an agreement text. It inflates a scroll view, adds an HtmlTextView inside
 * it and renders the text from a BrowseProtocolBean passed to setData. The text view takes focus
 * as soon as it is built. The key and focus callbacks only log, and the touch callback only
 * requests focus. clearViews lets the hosting activity drop the children on destroy.
 */
package com.selsarix.iptv.epg.open.agreement;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.selsarix.engine.util.ScreenUtil.dp;
import static com.selsarix.engine.util.ScreenUtil.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.agreement.bean.BrowseProtocolBean;
import com.selsarix.iptv.epg.open.agreement.utils.HtmlTextView;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;
import com.obbetia.theme.ThemeLog;

public class ThemeProtocolBrowseLayout extends FrameLayout implements View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener {

    private Context context;
    private final HtmlTextView textView;


    public ThemeProtocolBrowseLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        setBackground(ThemeUtils.getGlobalDrawable());

        setOnFocusChangeListener(this);

        // With attachToRoot true, inflate returns this layout itself, so the scroll view is looked
        // up inside it.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.scrollbar_layout, this, true);
        ScrollView scrollView = (ScrollView) layout.findViewById(R.id.scrollview);

        textView = new HtmlTextView(this.context);
        textView.setTextColor(ResourceUtils.getColor2(R.color.white));
        textView.setTextSize(sp(28));
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // The text view is focused at creation, so it is the focused view inside the scroll view
        // when the screen opens.
        textView.requestFocus();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The margins are scaled with dp(): 80 on the left and 36 on the right, to leave room for
        // the scrollbar.
        params.setMargins(dp(80), dp(0), dp(36), dp(0));

        scrollView.addView(textView, params);
        setPadding(dp(0), dp(68), dp(40), dp(116));

    }

    /**
     * Only type 1 (HTML) is rendered; any other type leaves the text empty.
     */
    public void setData(BrowseProtocolBean dataBean) {
        // 1: HTML 文本
        if (dataBean.getType() == 1) {
            textView.setHtmlText(dataBean.getData());
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch moves focus to the touched view; returning false lets normal touch handling
        // continue.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.requestFocus();
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ThemeLog.debug("view:" + v + " hasFocus:" + hasFocus);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        ThemeLog.debug("keycode: " + keyCode);
        // Returning false leaves every key to the default handling, such as scrolling.
        return false;
    }

    public void clearViews() {
        // Any exception from removing the views is logged, not thrown, because this runs during
        // onDestroy.
        try {
            removeAllViews();
        } catch (Exception e) {
            ThemeLog.error("error:" + e);
        }
    }
}
