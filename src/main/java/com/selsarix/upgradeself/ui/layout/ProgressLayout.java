/*
 * Horizontal progress bar made of one child view whose width is set to a percentage of this
 * layout's measured width. setProgressDrawable supplies the bar's look.
 */
package com.selsarix.upgradeself.ui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.selsarix.common.log.logger.ProxyLog;

public class ProgressLayout extends FrameLayout {
    private int progress = 0;
    private final View progressBar;
    private final FrameLayout.LayoutParams barParams;

    public ProgressLayout(Context context) {
        super(context);
        progressBar = new View(getContext());
        barParams = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(progressBar, barParams);
    }

    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        // The measured width is 0 until the layout has been measured, so a call made before layout
        // leaves the bar at width 0.
        int totalWidth = getMeasuredWidth();
        int cacheProgress;
        if (this.progress != progress) {
            this.progress = progress;
            cacheProgress = progress;
        } else {
            cacheProgress = progress;
        }
        // For example, a measured width of 600px at 45% gives 270px. Dividing by 100f keeps the
        // fraction from truncating to zero.
        int width = (int) (totalWidth * (cacheProgress / 100f));
        ProxyLog.debug("ProgressLayout", this.progress + "=mProgress width=" + totalWidth + "setProgress: " + width);

        barParams.width = width;
        updateViewLayout(progressBar, barParams);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setBackground(drawable);
        // Re-applies the stored percentage so the new drawable shows at the current width.
        setProgress(this.progress);
    }
}
