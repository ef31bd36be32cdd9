/*
 * Shows a full-screen retry prompt as a dialog view: a tip line above a focusable bar that reads
 * as a retry button. The constructor builds the whole layout, and each time the dialog is shown
 * the bar goes back to its idle text with the spinner hidden. Key presses on the bar drive the
 * flow. OK switches it to a loading state and calls the registered RetryListener's onRetry; Back
 * calls onBack. The listener is optional and is only invoked once set through
 * setOnTryAginButtonClickListener.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.uitls.SkyBaseDialogView;
import com.selsarix.iptv.epg.view.base.LoadingView;
import com.selsarix.toolkit.ui.UIUtil;

public class TryRefresh extends SkyBaseDialogView {


    private final String tag = "TryRefresh";
    private Context context;
    private RefreshBar refreshBar;
    private TextView tipView;
    private LinearLayout contentLayout;
    /**
     * Null until setOnTryAginButtonClickListener is called; every call through it is null-checked,
     * so keys still update the bar without a listener.
     */
    private RetryListener listener;

    public TryRefresh(Context context,String tip, boolean back) {
        super(context);
        this.context = context;

        setBackgroundResource(R.drawable.ui_sdk_main_page_bg_theme_2);
        contentLayout = new LinearLayout(this.context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(layoutParams);

        addView(contentLayout);

        tipView = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipView.setLayoutParams(layoutParams4);
        tipView.setTextColor(ResourceUtils.getColor2(R.color.c_4b));
        tipView.setTextSize(UIUtil.getTextDpiValue(40));

        // highlight the part of the tip between 【 and 】
        if (back && !TextUtils.isEmpty(tip) && tip.contains("【")){
            SpannableString spannableString = new SpannableString(tip);
            // The span runs from the first 【 to just past the last 】; for "Press 【OK】 again" that
            // is start 6, end 9 + 1 = 10, so both brackets and the text between them get the v_3a
            // colour.
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(R.color.v_3a)), tip.indexOf("【"), tip.lastIndexOf("】") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.append(spannableString);
        }else{
            tipView.setText(tip);
        }

        // This params object is already attached to tipView, so changing its fields here still
        // applies when the view is laid out after being added below.
        layoutParams4.topMargin = UIUtil.getResolutionValue(440);
        layoutParams4.gravity = Gravity.CENTER;



        refreshBar = new RefreshBar(this.context);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, UIUtil.getResolutionValue(80));
        layoutParams6.gravity = Gravity.CENTER;
        layoutParams6.topMargin = UIUtil.getResolutionValue(80);
        refreshBar.setLayoutParams(layoutParams6);
        // Made focusable so the bar can take focus; its key listener only sees keys while it holds
        // focus.
        refreshBar.setFocusable(true);


        contentLayout.addView(tipView);
        contentLayout.addView(refreshBar);

    }


    @Override
    public void onDialogShown() {
        Logger.info(tag, "show:");
        // Clears any spinner or "refreshing" text left over from an earlier OK press before the
        // prompt is seen again.
        refreshBar.reset();
    }


    /**
     * Horizontal pill holding a spinner and a message. It starts idle: spinner INVISIBLE, so it
     * still reserves its space and the text does not shift when it appears.
     */
    class RefreshBar extends LinearLayout {

        private LoadingView loadingView;
        private TextView messageView;
        private Context context;
        public RefreshBar(Context context) {
            super(context);
            this.context = context;
            initViews();
        }

        private void initViews() {
            setOrientation(LinearLayout.HORIZONTAL);
            setBackgroundResource(R.drawable.b_1a_corner_40_no_pad);
            loadingView = new LoadingView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtil.getResolutionValue(36), UIUtil.getResolutionValue(36));
            lp.gravity = Gravity.CENTER;
            lp.leftMargin = UIUtil.getResolutionValue(30);
            loadingView.setLayoutParams(lp);

            messageView = new TextView(context);

            LinearLayout.LayoutParams props = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            props.gravity = Gravity.CENTER;
            props.rightMargin = UIUtil.getResolutionValue(60);
            messageView.setLayoutParams(props);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(UIUtil.getTextDpiValue(36));
            messageView.setText(context.getResources().getString(R.string.sky_try_refresh));

            addView(loadingView);
            addView(messageView);

            loadingView.setVisibility(View.INVISIBLE);
            setOnKeyListener(keyListener);
        }

        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is acted on; key-up and repeats of other keys fall through and
                // return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (listener != null) {
                            listener.onBack();
                        }
                        // Back is consumed so it goes no further than this listener.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // OK shows the spinner and the "refreshing" text before notifying the
                        // listener. It does not return true, so the event still reaches other
                        // handlers.
                        loadingView.setVisibility(View.VISIBLE);
                        messageView.setText(context.getResources().getString(R.string.sky_try_refreshing));
                        if (listener != null) {
                            listener.onRetry();
                        }
                    }
                }
                return false;
            }
        };

        /**
         * Puts the bar back to its idle state; onDialogShown calls it.
         */
        public void reset() {
            loadingView.setVisibility(View.INVISIBLE);
            messageView.setText(context.getResources().getString(R.string.sky_try_refresh));
        }
    }

    public void setOnTryAginButtonClickListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is undone on dismissal; the bar is reset on the next show instead.
     */
    @Override
    public void onDialogDismissed() {

    }


    /**
     * Callbacks fired from the retry bar's key listener: onRetry on OK after the bar switches to
     * loading, onBack on Back.
     */
    public interface RetryListener {
        void onRetry();

        void onBack();
    }

}
