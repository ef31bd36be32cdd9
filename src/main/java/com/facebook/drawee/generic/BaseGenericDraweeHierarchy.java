/*
 * Every method in this Fresco hierarchy subclass passes its arguments unchanged to the superclass
 * and returns the superclass result. Drawable state and any order rules are therefore exactly
 * those of GenericDraweeHierarchy. The SettableDraweeHierarchy overrides are the calls made during
 * an image load: reset, progress, failure, retry, final image and overlay. The remaining setters
 * change how the image and placeholder are shown.
 */
package com.facebook.drawee.generic;

import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

/**
 * The drawee hierarchy of the project's views: Fresco's GenericDraweeHierarchy built from the
 * builder's settings, so the image, placeholder, fade and rounding are drawn.
 */
public class BaseGenericDraweeHierarchy extends GenericDraweeHierarchy implements SettableDraweeHierarchy {
    /**
     * The builder is handed straight to the superclass, which builds the layers from its settings.
     * Later changes go through the setters below.
     */
    public BaseGenericDraweeHierarchy(BaseGenericDraweeHierarchyBuilder builder) {
        super(builder);
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void reset() {
        // Returns the hierarchy to its placeholder state through the superclass, ready for another
        // load.
        super.reset();
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setProgress(float progress, boolean immediate) {
        super.setProgress(progress, immediate);
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setFailure(Throwable throwable) {
        super.setFailure(throwable);
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setRetry(Throwable throwable) {
        super.setRetry(throwable);
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setImage(Drawable drawable, float alpha, boolean immediate) {
        super.setImage(drawable, alpha, immediate);
    }

    @Override // com.facebook.drawee.interfaces.SettableDraweeHierarchy
    public void setControllerOverlay(Drawable drawable) {
        super.setControllerOverlay(drawable);
    }

    public boolean hasPlaceholderImage() {
        return super.hasPlaceholderImage();
    }

    @Override
    public Drawable getTopLevelDrawable() {
        // The view draws this drawable, and every layer set through this class sits inside it.
        return super.getTopLevelDrawable();
    }

    /**
     * The value is forwarded as given, and the superclass treats it as the fade length in
     * milliseconds.
     */
    public void setFadeDuration(int longExtra) {
        super.setFadeDuration(longExtra);
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        super.setActualImageScaleType(scaleType);
    }

    public void setActualImageColorFilter(ColorFilter colorFilter) {
        super.setActualImageColorFilter(colorFilter);
    }

    public void setPlaceholderImage(Drawable drawable) {
        super.setPlaceholderImage(drawable);
    }

    public void setPlaceholderImage(Drawable drawable, ScalingUtils.ScaleType scaleType) {
        super.setPlaceholderImage(drawable, scaleType);
    }

    /**
     * In the resource-id overloads the superclass looks up the drawable itself. The overloads that
     * take a scale type also replace the placeholder's scale type.
     */
    public void setPlaceholderImage(int resId) {
        super.setPlaceholderImage(resId);
    }

    public void setPlaceholderImage(int resId, ScalingUtils.ScaleType scaleType) {
        super.setPlaceholderImage(resId, scaleType);
    }

    public void setPlaceholderImageFocusPoint(PointF focusPoint) {
        super.setPlaceholderImageFocusPoint(focusPoint);
    }

    /**
     * Rounding set here replaces whatever the builder supplied.
     */
    public void setRoundingParams(RoundingParams params) {
        super.setRoundingParams(params);
    }
}
