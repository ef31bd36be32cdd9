package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.common.internal.Preconditions;

/**
 * Fresco's hierarchy builder, building the project's BaseGenericDraweeHierarchy.
 */
public class BaseGenericDraweeHierarchyBuilder extends GenericDraweeHierarchyBuilder {

    public BaseGenericDraweeHierarchyBuilder(Resources res) {
        super(res);
    }

    /**
     * Every overlay set must be a drawable.
     */
    protected void validate() {
        if (getOverlays() != null) {
            for (Drawable overlay : getOverlays()) {
                Preconditions.checkNotNull(overlay);
            }
        }
    }

    @Override
    public BaseGenericDraweeHierarchy build() {
        validate();
        return new BaseGenericDraweeHierarchy(this);
    }
}
