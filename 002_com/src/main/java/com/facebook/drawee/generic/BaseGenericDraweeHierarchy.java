package com.facebook.drawee.generic;

import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

/**
 * Every method here has an empty body and leaves no state, so calls in any order or repeated calls
 * have no effect. The builder passed in is not read.
 */
public class BaseGenericDraweeHierarchy implements SettableDraweeHierarchy {
    public BaseGenericDraweeHierarchy(BaseGenericDraweeHierarchyBuilder builder) {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void reset() {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setProgress(float progress, boolean immediate) {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setFailure(Throwable throwable) {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setRetry(Throwable throwable) {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setImage(Drawable drawable, float alpha, boolean immediate) {
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setControllerOverlay(Drawable drawable) {
    }

    /**
     * Always false, even after one of the setPlaceholderImage overloads has been called.
     */
    public boolean hasPlaceholderImage() {
        return false;
    }

    /**
     * Always returns null, so callers that attach this drawable to a view must handle null.
     */
    @Override
    public Drawable getTopLevelDrawable() {
        return null;
    }

    /**
     * The parameter is accepted and ignored, so a zero or negative duration is not rejected.
     */
    public void setFadeDuration(int longExtra) {
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
    }

    public void setActualImageColorFilter(ColorFilter colorFilter) {
    }

    public void setPlaceholderImage(Drawable drawable) {
    }

    public void setPlaceholderImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
    }

    public void setPlaceholderImage(int resId) {
    }

    public void setPlaceholderImage(int resId, ScalingUtils.ScaleType scaleType) {
    }

    public void setPlaceholderImageFocusPoint(PointF focusPoint) {
    }

    public void setRoundingParams(RoundingParams params) {
    }
}
