/*
 * Shows a download-and-install progress panel pinned to the bottom centre of the screen.
 * ProgressDialog builds one ProgressPanel as its content and forwards setProgress, setSubtitle and
 * setStatusText to it. The panel lays out the app icon, the app name, a version line, a status
 * line and a ProgressRow, which pairs a bar with a percentage label. Progress values pass from
 * dialog to panel to row, where they are clamped to 0..100 before display. After setStatusText the
 * row stays hidden, so later progress updates change it out of sight. Key presses on the focused
 * panel go to an optional ActionListener.
 */
package com.selsarix.upgradeself.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selsarix.engine.dialog.ThemedDialog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.upgradeself.R;
import com.selsarix.upgradeself.ui.info.AppInfo2;
import com.selsarix.upgradeself.ui.layout.ProgressLayout;
import com.obbetia.util.imageloader.ImageLoader2;

/**
 * 升级进度条界面
 */
public class ProgressDialog extends ThemedDialog implements View.OnKeyListener {

    /**
     * Optional receiver for key presses; while it is null, onKey leaves every key to the dialog.
     */
    private ActionListener listener = null;
    /**
     * Built once in the constructor and never replaced, so every setter reaches the same panel.
     */
    private final ProgressPanel panel;

    public ProgressDialog(Context context) {
        super(context, R.style.DialogStyleNotDimEnabled);

        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 屏幕底部+水平居中
        }
        // Cancelable, so with no listener the back key can dismiss the dialog; once a listener is
        // set, key-downs on the focused panel are consumed in onKey before the dialog sees them.
        setCancelable(true);

        panel = new ProgressPanel(getContext());
        // The panel must be focusable because a View's OnKeyListener only receives keys while that
        // view has focus.
        panel.setClickable(true);
        panel.setFocusable(true);

        // The size 673×184 (scaled) is set here as well as in the panel; setContentView applies
        // these params to the panel, replacing its own, and the bottom margin of 48 lifts it off
        // the screen edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(673), ScreenUtil.scaleSize(184));
        lp.bottomMargin = ScreenUtil.scaleSize(48);
        setContentView(panel, lp);

        panel.setOnKeyListener(this);

    }

    /**
     * Fired on each key-down the panel receives, with this dialog passed so the receiver can act
     * on it.
     */
    public interface ActionListener {
        void onActionTriggered(Dialog dialog);
    }

    /**
     * Replaces any earlier listener; passing null turns key forwarding off again.
     */
    public void setActionListener(ActionListener l) {
        this.listener = l;
    }

    /**
     * Only ACTION_DOWN with a listener present is consumed; the matching ACTION_UP, and every key
     * while no listener is set, returns false and goes on to normal dialog handling. Holding a key
     * sends repeated ACTION_DOWN events, so the listener fires again for each.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 任意按键按下时通知监听者并消费该事件
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                listener != null) {
            listener.onActionTriggered(this);
            return true;
        }
        return false;
    }

    /**
     * The raw value is passed on; clamping happens in ProgressRow, so any int is accepted.
     */
    public void setProgress(int progress) {
        if (panel != null) {
            panel.setProgress(progress);
        }
    }

    /**
     * A null or empty subtitle puts the app's version name back on the version line.
     */
    public void setSubtitle(String subtitle) {
        if (panel != null) {
            panel.setSubtitle(subtitle);
        }
    }

    /**
     * Switches the panel to its installing state: the bar row is hidden and the status line
     * becomes "<app name>,<text>".
     */
    public void setStatusText(String text) {
        if (panel != null) {
            panel.showInstalling(text);
        }
    }

    /*
    * 进度条界面
    * */
    static class ProgressPanel extends RelativeLayout {
        /**
         * Shows the version name until setSubtitle replaces it.
         */
        private CCTextView versionText;
        /**
         * Starts as the downloading message built from the app name; showInstalling overwrites it.
         */
        private CCTextView statusText;
        private final ProgressRow progressRow;

        public ProgressPanel(Context context) {
            super(context);
            setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.scaleSize(673),
                    ScreenUtil.scaleSize(184)));

            // Rounded background with a scaled corner radius of 32, filled with the toast colour.
            BorderDrawable backgroundDrawable = new BorderDrawable(getContext());
            backgroundDrawable.setRadius(ScreenUtil.scaleSize(32));
            backgroundDrawable.setFillColor(AppInfo2.getInstance().getColor4(R.color.c_toast));
            setBackground(backgroundDrawable);

            // 创建ICON
            final View icon = ImageLoader2.getInstance().createImageView(getContext());
            icon.setBackground(AppInfo2.getInstance().getAppIcon());
            // Ids are taken from hashCode so the RIGHT_OF and ALIGN_BOTTOM rules below can name
            // sibling views; each id is set before any rule that refers to it.
            icon.setId(icon.hashCode());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.scaleSize(120),
                    ScreenUtil.scaleSize(120));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The icon sits 32 from the left and is 120 wide, so its right edge is at 152. Text
            // placed right of it with a 20 margin, and the row's left margin of 172 (32 + 120 +
            // 20), all start on the same column.
            params.leftMargin = ScreenUtil.scaleSize(32);
            this.addView(icon, params);

            // APP Name控件
            final CCTextView title = new CCTextView(getContext());
            title.setId(title.hashCode());
            title.setText(AppInfo2.getInstance().getAppName());
            title.setTextWeight("t_strong_m");

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            params.topMargin = ScreenUtil.scaleSize(32);
            params.leftMargin = ScreenUtil.scaleSize(20);
            title.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_title));
            title.setTextSize(ScreenUtil.scaleTextSize(36));
            this.addView(title, params);

            // 版本号
            versionText = new CCTextView(getContext());
            versionText.setId(versionText.hashCode());
            versionText.setText(AppInfo2.getInstance().getVersionName());
            versionText.setTextWeight("t_strong_r");

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, title.getId());
            // Placed right of the title and bottom-aligned with it, so the smaller version text
            // sits on the title's line; the bottom margin of 5 nudges it up.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, title.getId());
            params.setMargins(ScreenUtil.scaleSize(14), 0, 0, ScreenUtil.scaleSize(5));
            versionText.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_aide));
            versionText.setTextSize(ScreenUtil.scaleTextSize(24));
            this.addView(versionText, params);

            // 状态说明
            statusText = new CCTextView(getContext());
            statusText.setId(statusText.hashCode());
            // Initial status line shown during the download; only showInstalling replaces it.
            CharSequence status = TextUtils.concat("正在下载安装《" + AppInfo2.getInstance().getAppName() + "》");
            statusText.setText(status);
            statusText.setTextWeight("t_strong_r");

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            // Anchored to the panel bottom with a margin of 32, mirroring the title's top margin
            // of 32.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(ScreenUtil.scaleSize(20), 0, 0, ScreenUtil.scaleSize(32));
            statusText.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_aide));
            statusText.setTextSize(ScreenUtil.scaleTextSize(24));
            this.addView(statusText, params);

            progressRow = new ProgressRow(getContext());
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.scaleSize(34));
            // A top margin of 84 and a height of 34 put the row at 84..118 within the 184-high
            // panel, between the title at the top and the status line at the bottom.
            params.setMargins(ScreenUtil.scaleSize(172), ScreenUtil.scaleSize(84), 0, 0);
            this.addView(progressRow, params);

        }

        public void setProgress(int progress) {
            if (progressRow != null) {
                progressRow.setProgress(progress);
            }
        }

        public void setSubtitle(String subtitle) {
            if (versionText != null) {
                versionText.setText(TextUtils.isEmpty(subtitle) ? AppInfo2.getInstance().getVersionName() : subtitle);
            }
        }

        public void showInstalling(String text) {
            if (progressRow != null) {
                // GONE rather than INVISIBLE, so the row stops taking space; nothing here makes it
                // visible again.
                progressRow.setVisibility(View.GONE);
            }

            if (statusText != null) {
                statusText.setText(AppInfo2.getInstance().getAppName() + "," + text);
            }
        }
    }

    /*
    *  进度条信息布局
    * */
    static class ProgressRow extends LinearLayout {
        /**
         * Bar whose fill drawable shows the clamped 0..100 value.
         */
        private final ProgressLayout progressBar;
        /**
         * Label next to the bar; it reads "0%" before the first update and "<n> %" after each
         * setProgress.
         */
        private final CCTextView percentText;

        public ProgressRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // ProgressPanel adds the row with its own matching params, which replace these, so
            // these only apply if the row is added elsewhere without params.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.scaleSize(34));
            params.setMargins(ScreenUtil.scaleSize(172), ScreenUtil.scaleSize(84), 0, 0);
            setLayoutParams(params);

            progressBar = new ProgressLayout(getContext());
            progressBar.setId(progressBar.hashCode());
            // The bar is 400 wide and 8 high (scaled); the row's height of 34 together with
            // CENTER_VERTICAL centres the bar and the label.
            this.addView(progressBar, new LayoutParams(ScreenUtil.scaleSize(400),
                    ScreenUtil.scaleSize(8)));

            BorderDrawable drawable = new BorderDrawable(getContext());
            drawable.setRadius(99);
            // Track colour drawn behind the fill drawable set below.
            drawable.setFillColor(AppInfo2.getInstance().getColor4(R.color.c_line));
            progressBar.setBackground(drawable);

            BorderDrawable progressDrawable = new BorderDrawable(getContext());
            progressDrawable.setRadius(99);
            progressDrawable.setBackgroundRes(R.drawable.b_brand);
            progressBar.setProgressDrawable(progressDrawable);
            // The bar starts empty, matching the initial "0%" label.
            progressBar.setProgress(0);

            percentText = new CCTextView(getContext());
            percentText.setText("0%");
            percentText.setTextWeight("t_strong_r");

            LayoutParams paramText = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramText.setMargins(ScreenUtil.scaleSize(12), 0, 0, 0);
            percentText.setTextColor(AppInfo2.getInstance().getColor4(R.color.c_text_aide));
            percentText.setTextSize(ScreenUtil.scaleTextSize(24));
            this.addView(percentText, paramText);
        }

        /*
        *  设置进度
        * */
        public void setProgress(int progress) {
            // Clamping first keeps bar and label in step, e.g. -5 shows "0 %" and 150 shows "100
            // %".
            progress = clampProgress(progress);
            String percent = progress + " %";

            if (percentText != null) {
                percentText.setText(percent);
            }

            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        /**
         * 限制进度范围在0到100之间
         */
        private int clampProgress(int progress) {
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 100) {
                progress = 100;
            }
            return progress;
        }
    }
}
