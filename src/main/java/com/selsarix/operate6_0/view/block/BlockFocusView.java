/*
 * Draws the focus frame around a block as a background-only view positioned at negative margins.
 * In priority order, the background comes from a face-shaped colour drawable or default face
 * image, an explicit resource, a line-colour border, or the default frame. A remote image can
 * override it, taken from a bitmap cache or loaded asynchronously, and applied on the main thread.
 * The colour setters and clearFocusDrawables only store drawables, which show when
 * applyFocusBackground next runs through setFocusShape, loadFocusImage or a failed bitmap.
 */
package com.selsarix.operate6_0.view.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.operate6_0.helper.ScreenUtils;
import com.selsarix.operateframework.R;
import com.obbetia.util.imageloader.ImageLoader2;

public class BlockFocusView extends View {

    /**
     * 主线程handler
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Offsets are computed once at class load from BlockLayout's default margins; the frame sits
     * up and left of the block by the start and top margins.
     */
    static int LEFT_MARGIN = -ScreenUtils.scale(BlockLayout.defaultMarginStart);
    static int TOP_MARGIN = -ScreenUtils.scale(BlockLayout.defaultMarginTop);
    static int EXTRA_WIDTH = ScreenUtils.scale(BlockLayout.defaultMarginStart + BlockLayout.defaultMarginEnd);
    static int EXTRA_HEIGHT = ScreenUtils.scale(BlockLayout.defaultMarginTop + BlockLayout.defaultMarginBottom);
    /**
     * Face-shaped frames add twice the top margin instead of top plus bottom.
     */
    static int EXTRA_HEIGHT_FACE = ScreenUtils.scale(BlockLayout.defaultMarginTop) * 2;

    protected int focusResId;
    private String imageUrl;
    private boolean faceShape;
    private BlockFocusBorderDrawable lineDrawable;
    private RoundCornerDrawable shapeDrawable;
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public BlockFocusView(Context context) {
        super(context);
        layoutParams.leftMargin = LEFT_MARGIN;
        layoutParams.topMargin = TOP_MARGIN;
        setLayoutParams(layoutParams);
        setVisibility(View.GONE);
    }

    public void setFocusLineColor(String hexColor) {
        try {
            if (TextUtils.isEmpty(hexColor)) {
                lineDrawable = null;
            } else {
                // Color.parseColor throws on a bad string, which is caught before the field is
                // assigned, so the previous drawable stays.
                int color = Color.parseColor(hexColor);
                lineDrawable = new BlockFocusBorderDrawable(getContext());
                lineDrawable.setRadius(ImageLoader2.isRoundCornerEnabled() ? 8.0F : 0.0F);
                lineDrawable.setColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据颜色生成焦点形状
     */
    public void setFocusShapColor(String hexColor) {
        try {
            if (TextUtils.isEmpty(hexColor)) {
                shapeDrawable = null;
            } else {
                int color = Color.parseColor(hexColor);
                shapeDrawable = new RoundCornerDrawable(getContext());
                shapeDrawable.setInset(ScreenUtils.scale(15), ScreenUtils.scale(20));
                shapeDrawable.setRadius(ImageLoader2.isRoundCornerEnabled() ? 8.0F : 0.0F);
                shapeDrawable.setColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFocusSize(int width, int height) {
        layoutParams.width = width + EXTRA_WIDTH;
        // Reads faceShape at call time, so call setFocusShape first when switching shape.
        layoutParams.height = height + (faceShape ? EXTRA_HEIGHT_FACE : EXTRA_HEIGHT);
        setLayoutParams(layoutParams);
    }

    /**
     * 根据形状设置焦点框
     *
     * @param faceShape 是否使用脸型焦点框
     */
    public void setFocusShape(boolean faceShape) {
        // Resetting the resource lets the shape, line or default background take over.
        focusResId = 0;
        this.faceShape = faceShape;
        applyFocusBackground();
    }

    protected void loadFocusImage(String url) {
        // Face-shaped frames never use a remote image; they fall back to the computed background.
        if (TextUtils.isEmpty(url) || faceShape) {
            imageUrl = null;
            applyFocusBackground();
            return;
        }

        imageUrl = url;
        // A cached bitmap is applied without loading. Otherwise FocusImageCache loads it, and both
        // outcomes go through setFocusBitmap.
        Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
        if (bitmap != null) {
            setFocusBitmap(bitmap);
            return;
        }

        FocusImageCache.getInstance().loadFocusBitmap(getContext(), url, new FocusImageCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String url) {
                setFocusBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(String url) {
                setFocusBitmap((Bitmap) null);
            }
        });

    }

    public void setFocusBitmap(final Bitmap bitmap) {
        // Always posts, even from the main thread, so the background changes after the current
        // message; a null or recycled bitmap falls back to applyFocusBackground.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null || bitmap.isRecycled()) {
                    applyFocusBackground();
                } else {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });
    }

    private void applyFocusBackground() {
        if (faceShape) {
            if (shapeDrawable != null) {
                setBackground(shapeDrawable);
            } else {
                // Round-corner drawables are chosen when ImageLoader2 reports rounded corners
                // enabled, here and in the default branch.
                setBackgroundResource(ImageLoader2.isRoundCornerEnabled() ? R.drawable.block_focus_face : R.drawable.block_focus_face_rect);
            }
        } else if (focusResId != 0) {
            setBackgroundResource(focusResId);
        } else if (lineDrawable != null) {
            setBackground(lineDrawable);
        } else {
            setBackgroundResource(ImageLoader2.isRoundCornerEnabled() ? R.drawable.block_focus : R.drawable.block_focus_rect);
        }
    }

    public void setFocusRes(int res) {
        focusResId = res;
        // A zero id is stored but leaves the current background in place.
        if (focusResId != 0) {
            setBackgroundResource(res);
        }
    }

    public void clearFocusDrawables() {
        // The visible background is not reset here.
        lineDrawable = null;
        shapeDrawable = null;
    }
}
