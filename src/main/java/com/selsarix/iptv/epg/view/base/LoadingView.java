/*
 * Spins a fixed loading image by redrawing it rotated about its center, 30 degrees every 100 ms,
 * for as long as the view is attached. The attached flag is set on attach and cleared on detach,
 * and it is what stops the runnable from posting itself again.
 */
package com.selsarix.iptv.epg.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selsarix.iptv.epg.R;

public class LoadingView extends ImageView {

    private int rotation = 0;
    private boolean attached = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setImageResource(R.drawable.sky_try_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        this.post(new Runnable() {
            @Override
            public void run() {
                rotation += 30;
                // From 330 the angle goes to 360, which is kept, then 390 wraps to 0, so the
                // upright pose is drawn for two steps.
                rotation = rotation > 360 ? 0 : rotation;
                invalidate();

                if (attached) {
                    postDelayed(this, 100l);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(canvas);
    }
}
