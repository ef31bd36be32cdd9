/*
 * Draws a blurred, downscaled copy of another view under an overlay color, and fades itself in and
 * out. setBlurredView stores the source and starts the fade-in. Each onDraw has prepare() size a
 * small bitmap and canvas, draws the source into it, blurs it with BlurUtil, and scales the result
 * back up over the source's position. prepare reuses the bitmaps and canvas until the source size
 * or the downsample factor changes. dismissBlur fades to alpha 0 and then sets GONE; the show and
 * dismiss paths cancel each other's animator before starting their own.
 */
package com.obbetia.ui.blurbg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.selsarix.engine.ui.R;
import com.selsarix.engine.util.BlurUtil;

public class NewBlurringView extends View {
    /**
     * mBitmapToBlur receives the downscaled drawing of the source, and mBlurredBitmap holds the
     * blur result that onDraw paints.
     */
    private Bitmap mBitmapToBlur, mBlurredBitmap;
    private Canvas mBlurringCanvas;
    /**
     * Set by setDownsampleFactor so that the next prepare rebuilds the bitmaps and canvas.
     */
    private boolean mDownsampleFactorChanged;
    private View mBlurredView;
    /**
     * Source size seen by the last rebuild; prepare compares against it to decide whether to
     * rebuild.
     */
    private int mBlurredViewWidth, mBlurredViewHeight;

    private int mBlurRadius;
    private int mDownsampleFactor;
    private int mOverlayColor;
    /**
     * When false, show and dismiss change alpha or visibility at once, with no animation.
     */
    private boolean needAnim = true;

    public NewBlurringView(Context context) {
        this(context, null);
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    public NewBlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = getResources();
        // Resource defaults, which the PxBlurringView attributes read below override.
        int defaultBlurRadius = resources.getInteger(R.integer.default_blur_radius);
        int defaultDownsampleFactor = resources.getInteger(R.integer.default_downsample_factor);
        int defaultOverlayColor = resources.getColor(R.color.default_overlay_color);

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.PxBlurringView);

        setBlurRadius(a.getInt(
                R.styleable.PxBlurringView_blurRadius,
                defaultBlurRadius));

        setDownsampleFactor(a.getInt(
                R.styleable.PxBlurringView_downsampleFactor,
                defaultDownsampleFactor));

        setOverlayColor(a.getColor(
                R.styleable.PxBlurringView_overlayColor,
                defaultOverlayColor));

        a.recycle();
    }

    private ValueAnimator showAnim;
    private ValueAnimator outAnim;

    private boolean needBlur = true;

    private void startBlur(){
        // Made visible before the fade so the alpha change can be seen.
        setVisibility(VISIBLE);
        if (needAnim) {
            if (showAnim == null) {
                // Built once and reused. It animates alpha from 0 to 1 over 400 ms.
                showAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{0, 1.0f});
                showAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                showAnim.setDuration(400);
                showAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Re-asserts VISIBLE on each frame in case visibility changed while fading
                        // in.
                        if (getVisibility() != VISIBLE) {
                            setVisibility(VISIBLE);
                        }
                    }
                });
            }

            // Cancelling the fade-out also fires its onAnimationEnd, which sets GONE. The update
            // listener above restores VISIBLE on the next frame of the fade-in.
            if (outAnim != null){
                outAnim.cancel();
            }

            showAnim.start();
        }else {
            // Without animation, only alpha is reset, because visibility was already set above.
            if (getAlpha() != 1.0f) {
                setAlpha(1.0f);
            }
        }
    }



    public void dismissBlur(boolean delay, long delaytime) {
        if (needAnim) {
            if (outAnim == null) {
                // Built once and reused for later calls, so the start delay is applied only when
                // the first call passes delay=true.
                outAnim = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0});
                outAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                outAnim.setDuration(300);
                if (delay) {
                    outAnim.setStartDelay(delaytime);
                }
                outAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs both at the natural end and on cancel, so a cancelled fade-out also
                        // leaves the view GONE.
                        setVisibility(GONE);
                    }
                });
            }

            if (showAnim != null){
                showAnim.cancel();
            }

            outAnim.start();
        }else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;

        // Invalidating makes the next onDraw capture the new source.
        invalidate();

        startBlur();
    }

    public void setNeedBlur(boolean needBlur){
        this.needBlur = needBlur;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no source, or with needBlur false, nothing is drawn, not even the overlay.
        if (mBlurredView != null && needBlur) {
            if (prepare()) {
                // If the background of the mBlurredView is a plain color, fill the canvas with it
                    if (mBlurredView.getBackground() != null && mBlurredView.getBackground() instanceof ColorDrawable){
                        mBitmapToBlur.eraseColor(((ColorDrawable) mBlurredView.getBackground()).getColor());
                    }else {
                        // Otherwise clear the canvas with a transparent color.
                        mBitmapToBlur.eraseColor(0x00000000);
                    }

                // Draw view to blur on it's canvas
                mBlurredView.draw(mBlurringCanvas);

                // Replaces mBlurredBitmap with BlurUtil's result; prepare checks that bitmap's
                // size when deciding whether to reuse.
                blur();

                // Scale the image to fill this view
                canvas.save();
                // Moves to the source's offset relative to this view, so the blur lines up with
                // the source when both share a parent.
                canvas.translate(mBlurredView.getX() - getX(), mBlurredView.getY() - getY());
                // Scales back up by the factor. The bitmap was rounded up to a multiple of 4, so
                // the drawn copy can run past the source: for example, width 1000 at factor 8
                // gives 125, which rounds up to 128 and draws as 1024 px.
                canvas.scale(mDownsampleFactor, mDownsampleFactor);
                canvas.drawBitmap(mBlurredBitmap, 0, 0, null);
                canvas.restore();
            }
            // Draw semi-transparent overlay color on top of the blurred image
            canvas.drawColor(mOverlayColor);
        }
    }

    /**
     * Set the radius of the blur.
     */
    public void setBlurRadius(int radius) {
        // No rebuild is needed for a new radius, because the radius is only read by blur().
        if (mBlurRadius != radius) {
            mBlurRadius = radius;
        }
    }

    /**
     * Set scale factor to scale down view when blurring, greater value equals stronger blur
     */
    public void setDownsampleFactor(int factor) {
        // A factor of zero would divide by zero in prepare.
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater" +
                    " than 0.");
        }

        if (mDownsampleFactor != factor) {
            mDownsampleFactor = factor;
            mDownsampleFactorChanged = true; // Force re-prepare
        }
    }

    /**
     * Set the color of the semi-transparent overlay that lies on top of the blurred content but
     * underneath the
     * content of this View. This should have an alpha value.
     */
    public void setOverlayColor(int overlayColor) {
        if (mOverlayColor != overlayColor) {
            mOverlayColor = overlayColor;
        }
    }

    /**
     * Initialise stuff that's needed to blur the view. Returns false on failure.
     *
     * @return false on failure to prepare the view for blurring
     */
    protected boolean prepare() {
        final int width = mBlurredView.getWidth();
        final int height = mBlurredView.getHeight();

        // Skips blurring when the source is narrower or shorter than the factor, including a
        // source not yet laid out with size 0: for example, width 5 at factor 8 gives 0.
        if (width / mDownsampleFactor == 0 || height / mDownsampleFactor == 0) {
            return false;
        }

        // Rebuilds only on first use, after a factor change, or after the source is resized.
        if (mBlurringCanvas == null || mDownsampleFactorChanged
                || mBlurredViewWidth != width
                || mBlurredViewHeight != height) {
            mDownsampleFactorChanged = false;

            mBlurredViewWidth = width;
            mBlurredViewHeight = height;

            int scaledWidth = width / mDownsampleFactor;
            int scaledHeight = height / mDownsampleFactor;

            // Rounds each scaled side up to a multiple of 4: for example, 1080/8 = 135, remainder
            // 3, so the width becomes 136.
            int rem = scaledWidth % 4;

            if (rem > 0) {
                scaledWidth = scaledWidth - rem + 4;
            }

            rem = scaledHeight % 4;

            if (rem > 0) {
                scaledHeight = scaledHeight - rem + 4;
            }

            // Bitmaps are reallocated only when the rounded size differs, but the canvas is always
            // recreated so that it carries the current scale.
            if (mBlurredBitmap == null ||
                    mBlurredBitmap.getWidth() != scaledWidth ||
                    mBlurredBitmap.getHeight() != scaledHeight) {
                mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (mBitmapToBlur == null) {
                    return false;
                }

                mBlurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (mBlurredBitmap == null) {
                    return false;
                }
            }
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            // Scaling the canvas down lets the source draw itself at full size and land inside the
            // small bitmap.
            mBlurringCanvas.scale(1f / mDownsampleFactor, 1f / mDownsampleFactor);
        }

        return true;
    }

    /**
     * Blur the blurringBitmap.
     */
    protected void blur() {
        mBlurredBitmap = BlurUtil.blur(mBitmapToBlur, mBlurRadius, true);
    }

    /**
     * Draws the given view at 1/factor size into an ARGB_4444 bitmap, with no rounding to a
     * multiple of 4.
     */
    private Bitmap getIndeViewBitmap(View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() / mDownsampleFactor,
                view.getHeight() / mDownsampleFactor, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / mDownsampleFactor, 1f / mDownsampleFactor);
        view.draw(canvas);

        return bitmap;
    }
}
