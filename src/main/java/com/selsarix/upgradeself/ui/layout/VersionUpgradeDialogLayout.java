/*
 * Builds the content of an upgrade prompt: a title, a scrolling HTML description and a row of two
 * buttons, with the later button hidden in forced mode. Focus stays on the description view, which
 * receives both key and click events. Left and right D-pad keys change updateButton's Integer tag,
 * and switchSelection repaints both buttons from that tag. A click reports to the listener
 * according to the same tag. The update button's countdown text is driven from outside through
 * setCountdown.
 */
package com.selsarix.upgradeself.ui.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.ThemedDialog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.iptv.epg.open.agreement.utils.HtmlTextView;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.upgradeself.R;
import com.selsarix.upgradeself.ui.dialog.VersionUpgradeDialog;
import com.selsarix.upgradeself.ui.info.AppInfo2;

/**
 * The only constructor needs the dialog and the mode, so the standard View constructors are absent
 * and the lint check for them is suppressed.
 */
@SuppressLint("ViewConstructor")
public class VersionUpgradeDialogLayout extends FrameLayout {
    private FrameLayout laterButton;
    private FrameLayout updateButton;
    private LinearLayout buttonRow;//按钮行
    private CCTextView updateText; // 更新按钮文本
    private StringBuffer countdownBuffer; // 倒计时文本缓存
    /**
     * This dialog is passed to the listener on each click; the layout itself never shows or
     * dismisses it.
     */
    private final ThemedDialog dialog;
    private HtmlTextView descriptionView; // 更新描述视图
    /**
     * Fixed at construction; updateButtonsForMode uses it to decide whether laterButton is shown.
     */
    private final boolean forceUpdate; // 是否强制更新
    private VersionUpgradeDialog.ButtonClickListener buttonClickListener = null;


    public VersionUpgradeDialogLayout(Context context, ThemedDialog themedDialog, boolean isForced) {
        super(context);
        this.dialog = themedDialog;
        this.forceUpdate = isForced;
        BorderDrawable borderDrawable = new BorderDrawable(getContext());
        borderDrawable.setRadius(ScreenUtil.dp(24))
                .setStrokeColorRes(R.color.c_popup_stroke)
                .setBackgroundRes(R.drawable.b_popup)
                .setStrokeWidth(ScreenUtil.dp(1));
        setBackground(borderDrawable);


        // initViews must run first, because updateButtonsForMode dereferences laterButton,
        // updateButton and buttonRow, which addButtons creates.
        initViews();
        updateButtonsForMode();
    }

    /**
     * 设置按钮点击事件监听器
     */
    public void setButtonClickListener(VersionUpgradeDialog.ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * 添加标题
     */
    private void addTitle() {
        LayoutParams vsAdvCarouselLp = new LayoutParams(ScreenUtil.dp(944), ScreenUtil.dp(62));
        vsAdvCarouselLp.gravity = Gravity.CENTER_HORIZONTAL;
        // The title strip is 62dp tall and starts 48dp from the top, so it ends at 110dp; the
        // description below starts at 150dp.
        vsAdvCarouselLp.topMargin = (ScreenUtil.dp(48));
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout, vsAdvCarouselLp);
        CCTextView tv = new CCTextView(getContext());
        tv.setSingleLine();
        tv.setTextWeight("t_strong_m");
        tv.setTextSize(ScreenUtil.sp(44));
        tv.setText("检测到可更新版本");
        tv.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_title));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(tv, layoutParams);
    }

    /**
     * 添加更新描述
     */

    private void addDescription() {
        // 更新描述//设置滚动区域边距
        FrameLayout vsDesScrollBar = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.version_scrollbar_layout, null);
        LayoutParams vsDesScrollBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp(288));
        // With a 150dp top margin and a 288dp height, the scroll area ends 438dp from the top.
        vsDesScrollBarParams.setMargins(ScreenUtil.dp(48), ScreenUtil.dp(150), ScreenUtil.dp(24), ScreenUtil.dp(0));
        addView(vsDesScrollBar, vsDesScrollBarParams);
        ScrollView vsDesSv = vsDesScrollBar.findViewById(R.id.scrollview);

        descriptionView = new HtmlTextView(getContext());
        LayoutParams updateDesTvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        updateDesTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        vsDesSv.addView(descriptionView, updateDesTvParams);
        descriptionView.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text));
        descriptionView.setTextSize(ScreenUtil.sp(32));
        // Focus goes to the description view rather than to either button, so this view receives
        // the key and click events; the buttons are only drawn as selected.
        descriptionView.setFocusable(true);
        descriptionView.setFocusableInTouchMode(true);
        descriptionView.requestFocus();
        descriptionView.setOnClickListener(this::onButtonClick);
        descriptionView.setOnKeyListener(this::onKey);

    }

    private void onButtonClick(View v) {
        // addButtons sets this tag to an Integer before any listener is attached, so the cast
        // always finds a value. The listener is optional; without one, only the log line runs.
        if ((int) updateButton.getTag() == 1) {
            if (buttonClickListener != null) {
                buttonClickListener.onCancel(dialog);
            }
            ProxyLog.debug("VersionUpgradeDialogLay", "立即更新: ");
        } else {
            ProxyLog.debug("VersionUpgradeDialogLay", "稍后更新: ");
            if (buttonClickListener != null) {
                buttonClickListener.onConfirm(dialog);
            }
        }
    }

    /**
     * 添加按钮
     */
    private void addButtons() {
        LayoutParams vsBtnLineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vsBtnLineParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        vsBtnLineParams.bottomMargin = ScreenUtil.dp(48);
        // The row wraps its content and is centred 48dp above the bottom. LinearLayout lays its
        // children out horizontally by default.
        buttonRow = new LinearLayout(getContext());
        addView(buttonRow, vsBtnLineParams);

        // 稍后更新/退出按钮
        laterButton = new FrameLayout(getContext());
        // The button starts hidden; updateButtonsForMode shows it unless the update is forced.
        laterButton.setVisibility(View.GONE);
        laterButton.setTag(0);
        laterButton.setBackground(createButtonBackground(false));
        LinearLayout.LayoutParams laterBtnParams = new LinearLayout.LayoutParams(ScreenUtil.dp(280), ScreenUtil.dp(64));
        laterBtnParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonRow.addView(laterButton, laterBtnParams);


        CCTextView laterBtnTx = new CCTextView(getContext());
        laterBtnTx.setTextWeight("t_strong_r");
        laterBtnTx.setTextSize(ScreenUtil.sp(28));
        laterBtnTx.setText("稍后更新");
        laterBtnTx.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_title));
        LayoutParams laterBtnTxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        laterBtnTxParams.gravity = Gravity.CENTER;
        laterButton.addView(laterBtnTx, laterBtnTxParams);

        // 立即更新按钮
        updateButton = new FrameLayout(getContext());
        // updateButton's tag holds the selection for the whole row: 1 selects the update button,
        // and any other value selects the later button.
        updateButton.setTag(1);
        updateButton.setBackground(createButtonBackground(false));
        LinearLayout.LayoutParams updateBtnParams = new LinearLayout.LayoutParams(ScreenUtil.dp(280), ScreenUtil.dp(64));
        updateBtnParams.gravity = Gravity.CENTER_HORIZONTAL;
        updateBtnParams.leftMargin = ScreenUtil.dp(40); // 按钮间距
        buttonRow.addView(updateButton, updateBtnParams);

        updateText = new CCTextView(getContext());
        updateText.setTextWeight("t_strong_r");
        updateText.setTextSize(ScreenUtil.sp(28));
        updateText.setText("立即更新");

        updateText.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_title));
        LayoutParams updateBtnTxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        updateBtnTxParams.gravity = Gravity.CENTER;
        updateButton.addView(updateText, updateBtnTxParams);
        // Paints the initial state, with the update button selected because its tag is 1.
        switchSelection();
    }

    /**
     * 设置倒计时文本
     */
    public void setCountdown(int seconds) {
        // -3 restores the plain label without a countdown; any other negative value is shown as
        // 0s.
        if (seconds == -3 && updateText != null) {
            updateText.setText("立即更新");
            return;
        }
        if (seconds < 0) {
            seconds = 0;
        }
        if (countdownBuffer == null) {
            countdownBuffer = new StringBuffer();
        }

        // 更新文本
        countdownBuffer.setLength(0);
        countdownBuffer.append("立即更新").append(" (").append(seconds).append("s)");
        if (updateText != null) {
            updateText.setText(countdownBuffer.toString());
        }
    }

    public void setDesText(String desText) {
        // Null or empty text is ignored, so the previous description stays in place.
        if (descriptionView != null && !TextUtils.isEmpty(desText)) {
            descriptionView.setText(desText);
        }
    }

    private boolean onKey(View v, int keyCode, KeyEvent event) {
        if (laterButton == null || updateButton == null) {
            return false;
        }
        // Only the ACTION_DOWN of left and right is consumed. ACTION_UP and all other keys return
        // false and go on to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // While laterButton is hidden in forced mode, left is swallowed so the
                    // selection stays on the update button.
                    if (laterButton.getVisibility() == GONE) {
                        return true;
                    }
                    updateButton.setTag(0);
                    switchSelection();
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    updateButton.setTag(1);
                    switchSelection();
                    return true;
            }
        }
        return false;
    }

    /**
     * 切换选择
     */
    private void switchSelection() {
        if (laterButton == null || updateButton == null) {
            return;
        }
        // Each call builds fresh backgrounds for both buttons from the current tag, so pressing
        // the same key again just repaints the same state.
        if ((int) updateButton.getTag() == 1) {
            updateButton.setTag(1);
            laterButton.setTag(0);
            updateButton.setBackground(createButtonBackground(true));
            laterButton.setBackground(createButtonBackground(false));
        } else {
            updateButton.setBackground(createButtonBackground(false));
            laterButton.setBackground(createButtonBackground(true));
            updateButton.setTag(0);
            laterButton.setTag(1);
        }
    }


    /**
     * 根据模式更新按钮状态
     */
    private void updateButtonsForMode() {
        if (forceUpdate) {
            // 强制更新模式 - 隐藏稍后更新按钮
            laterButton.setVisibility(View.GONE);
            // In forced mode the single update button is widened to 610dp. The new params replace
            // those from addButtons, which also drops the 40dp left gap.
            LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(ScreenUtil.dp(610), ScreenUtil.dp(64));
            updateParams.gravity = Gravity.CENTER_HORIZONTAL;
            buttonRow.updateViewLayout(updateButton, updateParams);
        } else {
            // 普通更新模式 - 显示两个按钮
            laterButton.setVisibility(View.VISIBLE);
            // Restores the two-button size and the 40dp gap used in addButtons.
            LinearLayout.LayoutParams updateParams = new LinearLayout.LayoutParams(ScreenUtil.dp(280), ScreenUtil.dp(64));
            updateParams.gravity = Gravity.CENTER_HORIZONTAL;
            updateParams.leftMargin = ScreenUtil.dp(40); // 按钮间距
            buttonRow.updateViewLayout(updateButton, updateParams);
        }
    }

    private void initViews() {
        addTitle();
        addDescription();
        addButtons();
    }

    /**
     * A selected button gets the brand stroke and focus background, and an unselected one the area
     * stroke and background. Both use a 32dp radius, half of the 64dp button height.
     */
    private Drawable createButtonBackground(boolean isSelected) {

        BorderDrawable borderDrawable = new BorderDrawable(getContext());
        borderDrawable.setRadius(ScreenUtil.dp(32));
        if (isSelected) {
            borderDrawable
                    .setStrokeColorRes(R.color.c_brand_stroke)
                    .setBackgroundRes(R.drawable.b_focus);
        } else {
            borderDrawable
                    .setStrokeColorRes(R.color.c_area_stroke)
                    .setBackgroundRes(R.drawable.b_area);
        }
        return borderDrawable;
    }
}
