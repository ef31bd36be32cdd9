/*
 * Draws a toggle switch: a rounded track and a round thumb that slides between its two ends. The
 * constructors set trackInset, build the paints and apply the size style, which fixes colors,
 * corner radii and the square thumbRect. onLayout then builds the track and thumb paths from the
 * view bounds and places the thumb according to checked. setChecked goes through animateTo, which
 * posts a runnable that switches the track between a stroked outline and a filled color, rebuilds
 * trackPath, notifies the listener, and moves thumbLeft either at once or through a ValueAnimator.
 * draw reads thumbLeft each frame to shift the thumb.
 */
package com.selsarix.engine.ui.widget.switcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dimen.Dimens;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.ScreenUtil;

import java.util.Arrays;

/**
 * Track and thumb are painted after the normal content, with the thumb shifted horizontally by
 * thumbLeft.
 */
public class CCSwitcher extends View {
    /*-------------------------------------- api field--------------------------------------*/
    protected String sizeStyle = "nomal";
    /**
     * Written only inside the runnable that animateTo posts, so right after setChecked it still
     * holds the previous state until that runnable runs.
     */
    protected boolean checked = false;
    protected int mode = 0;
    protected Paint trackPaint;

    protected int thumbDrawableRes = -1;
    protected Paint thumbPaint;
    protected int thumbColor;
    protected float thumbRadius = 0;
    /**
     * Offset from the thumb's unchecked position, ranging from 0 to trackRect width minus
     * thumbWidth minus twice trackInset.
     */
    private float thumbLeft = 0;

    /**
     * Used as both the width and height of thumbRect, so the oval thumb is a circle; it is also
     * subtracted when finding the far-end thumbLeft.
     */
    private int thumbWidth = 0;

    private BitmapShader thumbShader;

    /**
     * Stays true until the first animateTo runs, so that first call always applies its state
     * without animation, even if the state is unchanged.
     */
    private boolean firstLayout = true;

    protected BitmapShader trackShader;
    protected int trackDrawableRes = -1;
    /**
     * Gap between the track's left and top edges and the thumb; the far-end position subtracts it
     * twice, once for each side.
     */
    protected int trackInset;

    protected Path trackPath;
    protected RectF trackRect;
    protected float[] cornerRadii;

    protected int variant = 0;

    @Override
    public void draw(Canvas canvas) {
        // Track and thumb are painted after super.draw, so they cover the view's background.
        super.draw(canvas); // 绘制内容
        drawTrack(canvas);  // 绘制背景
        canvas.save();
        ProxyLog.error("devlog", "draw--mThumbLeft-->" + thumbLeft);
        // thumbPath stays at the unchecked position set up in applySizeStyle; this translation
        // alone moves the thumb.
        canvas.translate(thumbLeft, 0);
        drawThumb(canvas);
        // The restore undoes the thumb translation so later drawing is not shifted.
        canvas.restore();//必须有restore
    }

    private void drawTrack(Canvas canvas) {
        canvas.drawPath(trackPath, trackPaint);
    }

    private void drawThumb(Canvas canvas) {
        canvas.drawPath(thumbPath, thumbPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;

        //重新set区域，主要是测量绘制的图形区域
        if (checked) {
            // Checked uses the full bounds because the track is filled rather than stroked in that
            // state.
            trackRect.set(0, 0, width, height);
        } else {
            // In unchecked state the track is a 2 px stroke; insetting by half the stroke keeps
            // the line inside the view.
            trackRect.set(ScreenUtil.scale(2) / 2f, ScreenUtil.scale(2) / 2f, width - ScreenUtil.scale(2) / 2f, height - ScreenUtil.scale(2) / 2f);
        }
        //腾空两个path，重新绘制
        thumbPath.reset();
        trackPath.reset();
        //绘制thum的拖动区域和track的区域，测量两个之间的位置关系
        thumbPath.addOval(thumbRect, Path.Direction.CW);
        trackPath.addRoundRect(trackRect, cornerRadii, Path.Direction.CW);
        //设置当width和height获取到的时候，才去设置图形的渲染
        if (width != 0 && height != 0) {
            // A value of -1 means no drawable, so the paint keeps its plain color and no bitmap is
            // built.
            if (thumbDrawableRes != -1)
                setThumbDrawable(width, height, thumbDrawableRes);
            if (trackDrawableRes != -1)
                setTrackDrawable(width, height, trackDrawableRes);
        }

        //初始化Thumb位置
        if (!checked) {
            thumbLeft = 0;
        } else {
            // Checked puts the thumb at the far end, e.g. track 100, thumb 28 and inset 4 gives
            // 64.
            thumbLeft = trackRect.width() - thumbWidth - trackInset * 2;
        }
        ProxyLog.error("devlog", "onLayout--mThumbLeft-->" + thumbLeft);
    }

    /**
     * All eight radii get the same value plus Dimens.CORNER_OFFSET; trackPath is not rebuilt here,
     * so new radii show only after the next onLayout or animateTo.
     */
    public CCSwitcher setCornerRadius(float cornerRadius) {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        Arrays.fill(cornerRadii, cornerRadius + Dimens.CORNER_OFFSET);
        invalidate();
        return this;
    }

    /**
     * Renders the drawable at the full view size into a bitmap and uses it as a clamped shader, so
     * the thumb oval shows the part of the image beneath it.
     */
    private void setThumbDrawable(int width, int height, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        // Rebuilt on every layout with a non-zero size, a new bitmap each time.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        //这里要和bitmap的大小一致
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        this.thumbShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        thumbPaint.setShader(this.thumbShader);
    }

    private void setTrackDrawable(int width, int height, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        //这里要和bitmap的大小一致
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        this.trackShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        trackPaint.setShader(trackShader);
    }

    /*-------------------------------------Thumb attr-------------------------------------*/
    protected RectF thumbRect;
    protected Path thumbPath;

    /*-------------------------------------- animator config--------------------------------------*/
    private ValueAnimator animator;
    /**
     * Animator duration in milliseconds for one thumb slide.
     */
    private long animDuration = 200;

    /**
     * Receives the switcher and its new checked value from animateTo.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CCSwitcher view, boolean isChecked);
    }

    public CCSwitcher(Context context) {
        super(context);
        trackInset = ScreenUtil.scale(4);
        initPaints();
        // applySizeStyle calls setCornerRadius and positions thumbRect, so trackInset and the
        // paints must be set first.
        applySizeStyle();
    }

    public CCSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackInset = ScreenUtil.scale(4);
        initPaints();
        applySizeStyle();
    }

    public CCSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackInset = ScreenUtil.scale(4);
        initPaints();
        applySizeStyle();
    }

    /**
     * Optional; animateTo checks for null, and a later setter call replaces the earlier listener.
     */
    private OnCheckedChangeListener listener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The track paint starts stroked; applySizeStyle sets its width and color, and animateTo later
     * switches it between stroke and fill.
     */
    private void initPaints(){
        //thumb初始化
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setFilterBitmap(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPath = new Path();
        thumbRect = new RectF();

        //track,初始化
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPath = new Path();
        trackRect = new RectF();
    }

    /**
     * The thumb and the unchecked track share the white color resource, while the checked track
     * uses the brand contrast color. thumbRect becomes a square of thumbWidth at trackInset from
     * the top-left; for example, "nomal" gives a square of scaled 28 starting at scaled 4.
     */
    private void applySizeStyle() {
        this.thumbColor = getResources().getColor(R.color.c_white);
        this.checkedColor = getResources().getColor(R.color.c_brand_contrast);
        this.uncheckedStrokeColor = getResources().getColor(R.color.c_white);
        thumbPaint.setColor(thumbColor);
        trackPaint.setColor(uncheckedStrokeColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ScreenUtil.scale(2));
        // sizeStyle is read only here, during construction; a value matching no case leaves
        // cornerRadii null and thumbWidth and thumbRadius at 0.
        switch (sizeStyle) {
            case "big":
                setCornerRadius(ScreenUtil.scale(24));
                thumbRadius = ScreenUtil.scale(20);
                thumbWidth = ScreenUtil.scale(40);
                break;
            case "nomal":
                setCornerRadius(ScreenUtil.scale(18));
                thumbRadius = ScreenUtil.scale(16);
                thumbWidth = ScreenUtil.scale(28);
                break;
            case "small":
                setCornerRadius(ScreenUtil.scale(14));
                thumbRadius = ScreenUtil.scale(12);
                thumbWidth = ScreenUtil.scale(20);
                break;
        }

        //滑块的初始区域
        thumbRect.set(thumbLeft + trackInset, trackInset, thumbWidth + trackInset, thumbWidth + trackInset);
    }

    /**
     * Switches the track between outline and fill, rebuilds its path, then moves the thumb;
     * animate matters only after the first call.
     */
    public void animateTo(final boolean checked, final boolean animate) {
        // Repeated calls with the same state return early once the first layout is done.
        if (!this.firstLayout && this.checked == checked) {
            return;
        }
        // Posted so getWidth and getHeight have values once layout has finished.
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                int height = getHeight();

                //唯一改变需要动画的变量
                CCSwitcher.this.checked = checked;
                if (CCSwitcher.this.checked) {
                    trackPaint.setStyle(Paint.Style.FILL);
                    trackPaint.setStrokeWidth(0);
                    trackPaint.setColor(CCSwitcher.this.checkedColor);

                    // With a zero size, trackRect keeps its previous bounds, yet the paint style
                    // and color still change.
                    if (width != 0 && height != 0)
                        trackRect.set(0, 0, width, height);
                } else {
                    trackPaint.setStyle(Paint.Style.STROKE);
                    trackPaint.setStrokeWidth(ScreenUtil.scale(2));
                    trackPaint.setColor(CCSwitcher.this.uncheckedStrokeColor);

                    if (width != 0 && height != 0)
                        trackRect.set(ScreenUtil.scale(2) / 2f, ScreenUtil.scale(2) / 2f, width - ScreenUtil.scale(2) / 2f, height - ScreenUtil.scale(2) / 2f);
                }
                trackPath.reset();
                trackPath.addRoundRect(trackRect, cornerRadii, Path.Direction.CW);

                // The listener fires before the thumb moves, and on the first call as well.
                if (listener != null) {
                    listener.onCheckedChanged(CCSwitcher.this, CCSwitcher.this.checked);
                }

                if (!firstLayout) {
                    if (animate) {
                        //设置动画
                        startThumbAnimation();
                    } else {
                        // Jumping without animation uses the same end positions as onLayout: 0 for
                        // unchecked, the far end for checked.
                        if (!CCSwitcher.this.checked) {
                            thumbLeft = 0;
                        } else {
                            thumbLeft = trackRect.width() - thumbWidth - trackInset * 2;
                        }
                        invalidate();
                    }
                } else {
                    firstLayout = false;
                    if (!CCSwitcher.this.checked) {
                        thumbLeft = 0;
                    } else {
                        thumbLeft = trackRect.width() - thumbWidth - trackInset * 2;
                    }
                    invalidate();
                }
            }
        });
    }

    protected int checkedColor;
    protected int uncheckedStrokeColor;

    /**
     * Requests an animated change; the first animateTo call still jumps, and after that a value
     * equal to the current state is ignored.
     */
    public void setChecked(boolean curValue){
        animateTo(curValue, true);
    }

    //start thumb animation
    private void startThumbAnimation() {
        // Slides thumbLeft between 0 and the far end; for example, a track of 60, a thumb of 20
        // and an inset of 4 run from 0 to 32 when checking.
        float startLeft, endLeft;
        if (!checked) {
            // Runs after checked has been updated, so the start position is the opposite end of
            // the target.
            startLeft = trackRect.width() - thumbWidth - trackInset * 2;
            endLeft = 0;
        } else {
            startLeft = 0;
            endLeft = trackRect.width() - thumbWidth - trackInset * 2;
        }

        animator = ValueAnimator.ofFloat(startLeft, endLeft);
        animator.setDuration(animDuration);
        // DecelerateInterpolator starts fast and slows toward endLeft.
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new offset and invalidates, and draw reads thumbLeft to
                // translate the thumb.
                thumbLeft = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

}
