/*
 * Draws an image cropped to fill the view, with rounded corners chosen per corner by a ROUNDTYPE.
 * Every image setter turns its input into mBitmap and calls setup(). setup() wraps that bitmap in
 * a BitmapShader, fits the shader with a centre-crop matrix and, for partial corner types, paints
 * a mask bitmap. onDraw then fills the view bounds with the shader paint, either directly or
 * through that mask. setup() runs again on each size change, and nothing is drawn until
 * setRoundType has been given a non-null type.
 */
package com.obbetia.ui.api;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.commen.ui.R;

public class SkyRoundImageView extends ImageView {

    /**
     * Side length of the bitmap made from a ColorDrawable or from a drawable without an intrinsic
     * size; setup() later widens any 1-pixel side to the view size.
     */
    private static final int COLORDRAWABLE_DIMENSION = 1;

    private static final int DEFAULT_RADIU = 0;

    /**
     * The only scale type accepted; updateShaderMatrix does the centre-crop itself, because onDraw
     * never calls super.onDraw.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_4444;

    private final RectF mDrawableRect = new RectF();
    private final RectF mBorderRect = new RectF();

    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBitmapPaint = new Paint();

    private BitmapShader mBitmapShader;

    private Bitmap mBitmap;

    private int mBitmapWidth;
    private int mBitmapHeight;

    /**
     * False until init() runs, so earlier setup() calls only set mSetupPending. Field initializers
     * run only after the superclass constructor returns, and mDstPaint exists only after init(),
     * so setup() must not run before then.
     */
    private boolean mReady;
    private boolean mSetupPending;

    private ColorFilter mColorFilter;

    /**
     * 圆角大小
     */
    private int mRadiu = DEFAULT_RADIU;

    private ROUNDTYPE mRoundType = null;

    /**
     * Does not rebuild the mask or invalidate. ALL and NONE take effect at the next draw, but
     * partial types need a later setup() (an image setter or a size change) before mDstBitmap
     * matches.
     */
    public void setRoundType(ROUNDTYPE roundType) {
        mRoundType = roundType;
    }

    /**
     * A type's name lists the corners that stay rounded; creatRoundBitmap fills the other corners
     * square in the mask.
     */
    public enum ROUNDTYPE {
        NONE,
        ALL,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM,
        LEFT_TOP_RIGHT_TOP,
        LEFT_TOP_LEFT_BOTTOM,
        LEFT_TOP_RIGHT_BOTTOM,
        LEFT_BOTTOM_RIGHT_TOP,
        LEFT_BOTTOM_RIGHT_BOTTOM,
        RIGHT_TOP_RIGHT_BOTTOM;
    }

    ;

    private RectF mRect;

    private Paint mDstPaint;

    /**
     * Corner mask sized mBitmapWidth by mBitmapHeight and stretched over mRect when drawn, so its
     * radius is measured in bitmap pixels.
     */
    private Bitmap mDstBitmap;

    private Canvas mDstCanvas;

    private PorterDuffXfermode mDuffermode;

    public SkyRoundImageView(Context context) {
        super(context);
        init();
    }

    public SkyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkyRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius is read as a pixel size and defaults to 0, which gives square corners for every
        // round type.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        mRadiu = a.getDimensionPixelSize(R.styleable.CircleImageView_radiu, DEFAULT_RADIU);
        a.recycle();
        init();
    }

    private void init() {
        super.setScaleType(SCALE_TYPE);
        mReady = true;
        mDstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDuffermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other type throws; CENTER_CROP itself is not forwarded, since init() already set it.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All drawing goes through mBitmapPaint's shader, so with a null round type the view shows
        // nothing at all.
        if (getDrawable() == null || mRoundType == null) {
            return;
        }
        if (mRoundType == ROUNDTYPE.ALL) {
            canvas.drawRoundRect(mRect, mRadiu, mRadiu, mBitmapPaint);
        } else if (mRoundType == ROUNDTYPE.NONE) {
            canvas.drawRect(mRect, mBitmapPaint);
        } else {
            // Partial types composite offscreen: the mask is drawn first, then the shader-filled
            // rect with SRC_IN keeps image pixels only where the mask has alpha, and restoring the
            // layer blends the result onto the view.
            int sc = canvas.saveLayer(mRect, mBitmapPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            canvas.drawBitmap(mDstBitmap, null, mRect, mBitmapPaint);
            mBitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(mRect, mBitmapPaint);
            // Cleared so the shared paint draws normally for ALL, for NONE and on the next frame.
            mBitmapPaint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout getWidth() is 0, so earlier setup() calls skip the mask; this
        // call builds it at the real size.
        setup();
    }

    /**
     * Neither setup() nor invalidate() follows, so partial types keep the mask built with the old
     * radius until the next setup().
     */
    public void setCornerRadiu(int radiu) {
        if (radiu == mRadiu) {
            return;
        }
        mRadiu = radiu;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mBitmap = getBitmapFromDrawable(drawable);
        System.out.println("setImageDrawable -- setup");
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Extracts the bitmap from a second Drawable loaded from the resource id, not from the one
        // the ImageView holds.
        mBitmap = getBitmapFromDrawable(getContext().getResources().getDrawable(resId));
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // If getDrawable() is null, mBitmap becomes null and setup() returns early.
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference. The filter is set only on mBitmapPaint, which does all the
        // drawing.
        if (cf == mColorFilter) {
            return;
        }
        mColorFilter = cf;
        mBitmapPaint.setColorFilter(mColorFilter);
        invalidate();
    }

    /**
     * A BitmapDrawable returns its own bitmap, not a copy. A ColorDrawable, or a drawable without
     * an intrinsic size, becomes a 1x1 bitmap. Other drawables are drawn at their intrinsic size.
     * Returns null when out of memory.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setup() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }
        if (mBitmap == null) {
            return;
        }

        mRect = new RectF(0, 0, getWidth(), getHeight());
        ProxyLog.verbose("lgx", "setup--mBitmap.getHeight()-->" + mBitmap.getHeight());
        ProxyLog.verbose("lgx", "setup--mBitmap.getWidth()-->" + mBitmap.getWidth());
        // A 1-pixel side is replaced by the view size. A 1x1 bitmap in a 300x200 view gives a
        // 300x200 mask and scale 1 in the matrix, and CLAMP then spreads that single pixel over
        // the view.
        mBitmapHeight = mBitmap.getHeight() > 1 ? mBitmap.getHeight() : getHeight();
        mBitmapWidth = mBitmap.getWidth() > 1 ? mBitmap.getWidth() : getWidth();
        // The return value is unused. For null, ALL, NONE or a zero size, the previous mDstBitmap
        // is kept.
        creatRoundBitmap();

        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(mBitmapShader);

        mBorderRect.set(0, 0, getWidth(), getHeight());
        mDrawableRect.set(mBorderRect);

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Builds the mask in three steps: clear to transparent, draw a rounded rect over the whole
     * area, then fill mRadiu-sized squares over each corner that must stay square. For LEFT_TOP at
     * 200x100 with radius 20, the squares are (0,80)-(20,100), (180,0)-(200,20) and
     * (180,80)-(200,100), which leaves only the top-left curve.
     */
    private Bitmap creatRoundBitmap() {
        if (mRoundType == null || mRoundType == ROUNDTYPE.ALL || mRoundType == ROUNDTYPE.NONE) {
            return null;
        }
        if (mBitmapWidth == 0 || mBitmapHeight == 0) {
            return null;
        }
        Rect rect = new Rect(0, 0, mBitmapWidth, mBitmapHeight);
        RectF rectF = new RectF(rect);
        mDstBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_4444);
        mDstCanvas = new Canvas(mDstBitmap);
        mDstPaint.setColor(0xff424242);
        mDstCanvas.drawARGB(0, 0, 0, 0);
        mDstCanvas.drawRoundRect(rectF, mRadiu, mRadiu, mDstPaint);
        switch (mRoundType) {
            case LEFT_TOP:
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case LEFT_BOTTOM:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case RIGHT_TOP:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case RIGHT_BOTTOM:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                break;
            case LEFT_TOP_RIGHT_TOP:
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case LEFT_TOP_LEFT_BOTTOM:
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case LEFT_TOP_RIGHT_BOTTOM:
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                break;
            case LEFT_BOTTOM_RIGHT_TOP:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, mBitmapHeight - mRadiu, mBitmapWidth, mBitmapHeight, mDstPaint);
                break;
            case LEFT_BOTTOM_RIGHT_BOTTOM:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(mBitmapWidth - mRadiu, 0, mBitmapWidth, mRadiu, mDstPaint);
                break;
            case RIGHT_TOP_RIGHT_BOTTOM:
                mDstCanvas.drawRect(0, 0, mRadiu, mRadiu, mDstPaint);
                mDstCanvas.drawRect(0, mBitmapHeight - mRadiu, mRadiu, mBitmapHeight, mDstPaint);
                break;
            default:
                break;
        }
        return mDstBitmap;
    }

    /**
     * Scales the bitmap so it covers mDrawableRect on both axes, then centres the overflow on one
     * axis.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        mShaderMatrix.set(null);
        // Cross-multiplied aspect test: it is true when the bitmap is relatively wider, so height
        // sets the scale. A 100x200 bitmap in a 300x300 view fails it (30000 vs 60000), giving
        // scale 3 and dy = (300 - 600) * 0.5 = -150.
        if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width() * mBitmapHeight) {
            scale = mDrawableRect.height() / (float) mBitmapHeight;
            dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) mBitmapWidth;
            dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        // The int cast truncates toward zero, so -150 + 0.5 becomes -149.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }

}
