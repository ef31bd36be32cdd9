/*
 * Draws a small animated indicator of three vertical, round-capped lines whose tops and bottoms
 * stretch and shrink in a loop. onSizeChanged derives the stroke width, the spacing, and each
 * line's x position and resting ends from the view size. startAnim fills one reused AnimatorSet
 * per line with a fresh pair of ValueAnimators. Only the start animator of each pair has an update
 * listener, and it writes both ends of its line into the shared lists that drawLines reads.
 * stopAnim, destroy and detaching from the window cancel the sets and drop any pending start task.
 */
package com.obbetia.ui.api;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.selsarix.engine.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SkyNewPlayingView extends View {

    private int mWidth;
    private int mHeight;
    private int mColor = 0xFFFFFFFF;

    /**
     * Number of lines; the AnimatorSet list and the position lists are indexed 0 to mLineCont-1,
     * and onSizeChanged only supplies positions for indices 0 to 2.
     */
    private int mLineCont = 3;

    private int mLineWidth = 0;
    private int mLineMagin = 0;
    private Paint mPaint;
    private boolean isAnimRunning = false;

    /**
     * Duration in milliseconds given to each AnimatorSet; with REVERSE repeat, each up or down
     * stroke takes this long.
     */
    private long mDelayTime = 300;

    /**
     * "min" and "max" name the line's short and tall states, not numeric order: with a height of
     * 30 px, minStartY is 9 and maxStartY is 5, which is higher on screen.
     */
    private float minStartY = 0.0f;
    private float maxStartY = 0.0f;
    private float minEndY = 0.0f;
    private float maxEndY = 0.0f;

    /**
     * Per-line x, top and bottom, first set by onSizeChanged and then rewritten by the update
     * listener; drawLines reads them.
     */
    private List<Float> mStartX = new ArrayList<>();
    private List<Float> mStartY = new ArrayList<>();
    private List<Float> mEndY = new ArrayList<>();

    private List<AnimatorSet> mAnimSet = new ArrayList<>();
    private List<ValueAnimator> mStartYAnims = new ArrayList<>();
    private List<ValueAnimator> mEndYAnims = new ArrayList<>();
    private Runnable mStartTask;

    int temp = 1;
    /**
     * These hold fractions of the height until onSizeChanged replaces them with pixel values.
     */
    private float[] mfirstLinePoint = {0.4f, 0.6f};
    private float[] mSecondLinePoint = {0.3f, 0.7f};
    private float[] mThirdLinePoint = {0.4f, 0.5f};

    public SkyNewPlayingView(Context context) {
        super(context);
        initDefaultValue();
    }

    private void initDefaultValue() {
        mWidth = ScreenUtil.toPx(30);
        mHeight = ScreenUtil.toPx(30);
        // Both the line width and the gap between lines are a seventh of the width.
        mLineWidth = mWidth / 7;
        mLineMagin = mWidth / 7;
        minStartY = 3 * mHeight / 10.0f;
        maxStartY = mHeight / 6.0f;
        minEndY = 7 * mHeight / 10.0f;
        maxEndY = 5 * mHeight / 6.0f;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mLineWidth);
        // One set per line is created once and reused; startAnim refills it with fresh animators
        // each time it runs.
        for (int i = 0; i < mLineCont; i++) {
            AnimatorSet animSet = new AnimatorSet();
            animSet.setDuration(mDelayTime);
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimSet.add(animSet);
        }
    }


    private void initAnim() {
        for (int i = 0; i < mLineCont; i++) {
            // Moves the top from 0.3h up to h/6 and back without end; its listener drives both
            // ends of the line.
            ValueAnimator startup = ValueAnimator.ofFloat(minStartY, maxStartY);
            startup.setRepeatCount(ValueAnimator.INFINITE);
            startup.setRepeatMode(ValueAnimator.REVERSE);
            startup.addUpdateListener(new MyStartUpListener(this, i));
            mStartYAnims.add(startup);

            // This animator has no listener, so its values are never read; it only runs alongside
            // the start animator in the same set.
            ValueAnimator enddown = ValueAnimator.ofFloat(minEndY, maxEndY);
            enddown.setRepeatCount(ValueAnimator.INFINITE);
            enddown.setRepeatMode(ValueAnimator.REVERSE);
            mEndYAnims.add(enddown);

        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params != null) {
            mWidth = params.width;
            mHeight = params.height;

            // Only the sizes and stroke change here; the line positions are rebuilt in
            // onSizeChanged.
            mLineWidth = mWidth / 7;
            mLineMagin = mWidth / 7;
            minStartY = 3 * mHeight / 10.0f;
            maxStartY = mHeight / 6.0f;
            minEndY = 7 * mHeight / 10.0f;
            maxEndY = 5 * mHeight / 6.0f;

            mPaint.setStrokeWidth(mLineWidth);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.LayoutParams params = SkyNewPlayingView.this.getLayoutParams();
        if (params != null) {
            // A layout width or height of 0, MATCH_PARENT or WRAP_CONTENT falls back to the
            // measured size.
            if (params.width > 0) {
                mWidth = params.width;
            } else {
                mWidth = w;
            }

            if (params.height > 0) {
                mHeight = params.height;
            } else {
                mHeight = h;
            }
        }


        mLineWidth = mWidth / 7;
        mLineMagin = mWidth / 7;
        minStartY = 3 * mHeight / 10.0f;
        maxStartY = mHeight / 6.0f;
        minEndY = 7 * mHeight / 10.0f;
        maxEndY = 5 * mHeight / 6.0f;

        mPaint.setStrokeWidth(mLineWidth);


        if (mStartY != null) {
            mStartY.clear();
        }
        if (mEndY != null) {
            mEndY.clear();
        }
        if (mStartX != null) {
            mStartX.clear();
        }


        // Resting ends of each line, as fractions of the height.
        mfirstLinePoint = new float[]{0.4f * mHeight, 0.6f * mHeight};
        mSecondLinePoint = new float[]{0.3f * mHeight, 0.7f * mHeight};
        mThirdLinePoint = new float[]{0.4f * mHeight, 0.5f * mHeight};


        for (int i = 0; i < mLineCont; i++) {
            if (i == 0) {
                mStartY.add(mfirstLinePoint[0]);
                mEndY.add(mfirstLinePoint[1]);
            } else if (i == 1) {
                mStartY.add(mThirdLinePoint[0]);
                mEndY.add(mThirdLinePoint[1]);
            } else if (i == 2) {
                mStartY.add(mSecondLinePoint[0]);
                mEndY.add(mSecondLinePoint[1]);
            }

            // Integer arithmetic: a width of 30 gives lineWidth 4, 30/6 = 5 and 4/2 = 2, so the
            // line centres fall at 7, 15 and 23.
            mStartX.add((float) (mWidth / 6 + (mLineWidth + mLineMagin) * i + (mLineWidth / 2)));
        }
        invalidate();
        // Builds animators for the new sizes; startAnim discards and rebuilds them before playing.
        initAnim();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAnimRunning = false;
        destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }

    private void drawLines(Canvas canvas) {
        if (mStartY == null || mStartY.size() <= 0
                || mEndY == null || mEndY.size() <= 0
                || mStartX == null || mStartX.size() <= 0) {
            return;
        }

        for (int i = 0; i < mLineCont; i++) {
            // Round caps reach half a stroke past each endpoint, so pulling both ends in by half
            // the stroke keeps the drawn line between startY and endY.
            float top = mStartY.get(i) + mLineWidth / 2;
            float bottom = mEndY.get(i) - mLineWidth / 2;
            //跟左边看齐
            float left = mStartX.get(i);
            float right = mStartX.get(i);

            canvas.drawLine(left, top, right , bottom, mPaint);
        }


    }

    public boolean isAnimRunning() {
        return isAnimRunning;
    }

    /**
     * 跳动速度
     */
    public void setAnimSpeed(long delay) {
        // Only the existing sets are updated; AnimatorSet passes its duration on to its child
        // animators when they play.
        mDelayTime = delay;
        for (int i = 0; i < mAnimSet.size(); i++) {
            mAnimSet.get(i).setDuration(mDelayTime);
        }
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // Repeated calls while the animation is running are ignored.
        if (isAnimRunning) {
            return;
        }
        isAnimRunning = true;
        for (int i = 0; i < mAnimSet.size(); i++) {
            mAnimSet.get(i).cancel();
        }
        // The animators are rebuilt inside the task so they pick up the current min and max
        // values.
        mStartTask = new Runnable() {
            @Override
            public void run() {
                mStartYAnims.clear();
                mEndYAnims.clear();
                initAnim();
                for (int i = 0; i < mAnimSet.size(); i++) {
                    mAnimSet.get(i).playTogether(mStartYAnims.get(i), mEndYAnims.get(i));
                    // Each line starts 100 ms after the previous one, so the lines bounce out of
                    // phase.
                    mAnimSet.get(i).setStartDelay(i * 100);
                    mAnimSet.get(i).start();
                }
            }
        };
        // destroy removes this task if the view is stopped before the 100 ms delay has passed.
        postDelayed(mStartTask, 100);
    }

    public void stopAnim() {
        isAnimRunning = false;
        destroy();

        // destroy has stripped the listeners from these animators, so they are dropped; the next
        // startAnim builds new ones.
        mStartYAnims.clear();
        mEndYAnims.clear();
    }

    public void destroy() {
        // Removes a start task that has not run yet, so a stopped view does not restart itself.
        removeCallbacks(mStartTask);
        for (int i = 0; i < mStartYAnims.size(); i++) {
            // Only the start animators carry update listeners.
            mStartYAnims.get(i).removeAllUpdateListeners();
        }

        for (int i = 0; i < mAnimSet.size(); i++) {
            mAnimSet.get(i).cancel();
        }
    }

    public int getmWidth() {
        return mWidth;
    }


    public int getmHeight() {
        return mHeight;
    }

    public int getmColor() {
        return mColor;
    }

    public void setmColor(int color) {
        this.mColor = color;
        // The new color shows on the next draw, which invalidate requests.
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Holds the view weakly, so a running animator's listener does not keep the view reachable.
     */
    private static class MyStartUpListener implements ValueAnimator.AnimatorUpdateListener {
        private WeakReference<SkyNewPlayingView> views = null;
        private int index = -1;

        public MyStartUpListener(SkyNewPlayingView v, int i) {
            views = new WeakReference<>(v);
            index = i;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (views == null || views.get() == null) {
                return;
            }

            try {
                float updatevalue = (float) animation.getAnimatedValue();
                if (views.get().mEndY != null && views.get().mEndY.size() > index) {
                    // Mirrors the top: bottom = maxEndY - (top - h/6), where h/6 uses integer
                    // division. At a height of 30, a top of 9 gives 25-(9-5) = 21 and a top of 5
                    // gives 25, so the line grows by the same amount at both ends.
                    views.get().mEndY.set(index, views.get().maxEndY - (updatevalue - views.get().mHeight / 6));
                }


                if (views.get().mStartX != null && views.get().mStartX.size() > index) {
                    views.get().mStartY.set(index, updatevalue);
                    if (index == 0) {
                        views.get().invalidate();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
