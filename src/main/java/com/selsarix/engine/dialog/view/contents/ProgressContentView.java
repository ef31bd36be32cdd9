/*
 * Shows a titled progress bar with a percentage label inside a dialog body. The constructor builds
 * a top row with the title on the left and the percent text at the end, then puts a thin bar with
 * default colors below it. setData pushes the colors, title and value from DialogParams into those
 * views. setProgress keeps the label and the bar in step by writing the same clamped value to
 * both.
 */
package com.selsarix.engine.dialog.view.contents;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.dialog.view.CustomProgressBar;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

public class ProgressContentView extends BaseContentView {

    private final String TAG = "ProgressContentView";
    private CCTextView titleTv;
    private CCTextView percentTv;
    private CustomProgressBar progressBar;
    /**
     * Current track and fill colors. They start from the defaults set in initView and change only
     * through a setProgressColor call with two non-zero values.
     */
    private int progressColor;
    private int bgColor;

    public ProgressContentView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(LinearLayout.VERTICAL);
        // A FrameLayout lets the percent label sit over the right end of the 600-unit row. The
        // title is capped at 472 units, so a long title ellipsizes before it reaches the label.
        FrameLayout top = new FrameLayout(getContext());
        addView(top, new LayoutParams(
                ScreenUtil.scale(600), ScreenUtil.scale(44)));
        titleTv = new CCTextView(context);
        titleTv.setTextSize(ScreenUtil.scaleText(32));
        titleTv.setTextWeight("t_strong_r");
        titleTv.setTextColor(getContext().getResources().getColor(R.color.c_text));
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        titleTv.setSingleLine();
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleLp = new LayoutParams(
                ScreenUtil.scale(472), ScreenUtil.scale(44));
        top.addView(titleTv, titleLp);
        percentTv = new CCTextView(context);
        percentTv.setTextSize(ScreenUtil.scaleText(32));
        percentTv.setTextWeight("t_strong_r");
        percentTv.setTextColor(getContext().getResources().getColor(R.color.c_text));
        percentTv.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams percentLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.scale(40));
        percentLp.gravity = Gravity.END;
        top.addView(percentTv, percentLp);


        // The bar must exist before setProgressColor runs, because that method passes the colors
        // straight to it.
        progressBar = new CustomProgressBar(context);
        progressColor = Color.parseColor("#FFFFFF");
        bgColor = Color.parseColor("#339E948A");
        setProgressColor(bgColor, progressColor);
        progressBar.setProgress(0);
        LayoutParams progLp = new LayoutParams(
                ScreenUtil.scale(600), ScreenUtil.scale(8));
        progLp.topMargin = ScreenUtil.scale(24);
        progLp.bottomMargin = ScreenUtil.scale(18);
        addView(progressBar, progLp);
    }

    @Override
    public void setData(DialogParams params) {
        if (params == null)
            return;
        // The track color is read from params.textSize, the fill color from params.textColor, the
        // title from params.negativeText and the percent from params.titleColor. A zero color
        // leaves the current colors in place.
        setProgressColor(params.textSize, params.textColor);
        setProgressTitle(params.negativeText);
        setProgress(params.titleColor);

    }

    public void setProgressColor(int bgColor, int progressColor) {
        // A zero in either argument skips the whole call, so both colors change together or not at
        // all.
        if (bgColor == 0 || progressColor == 0) {
            ProxyLog.debug(TAG, "setProgressColor: bgColor or  progressColor is 0");
            return;
        }
        ProxyLog.debug(TAG, "setProgressColor: bgColor== " + bgColor);
        ProxyLog.debug(TAG, "setProgressColor: progressColor== " + progressColor);
        this.bgColor = bgColor;
        this.progressColor = progressColor;
        progressBar.setColors(this.bgColor, this.progressColor);
    }

    //[0-100]
    public void setProgress(int progress) {
        // Out-of-range values are clamped before display, so 150 shows 100% with a full bar and -5
        // shows 0% with an empty bar.
        if (progress <= 100 && progress >= 0) {
            percentTv.setText(progress + "%");
            progressBar.setProgress(progress);
        }else if (progress > 100){
            progress = 100;
            percentTv.setText(progress + "%");
            progressBar.setProgress(progress);
        }else if (progress < 0){
            progress = 0;
            percentTv.setText(progress + "%");
            progressBar.setProgress(progress);
        }
    }

    public void setProgressTitle(String title) {
        if (titleTv != null)
            titleTv.setText(title);
    }
}
