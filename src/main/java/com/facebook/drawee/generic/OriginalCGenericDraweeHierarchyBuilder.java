package com.facebook.drawee.generic;

import android.content.res.Resources;

public class OriginalCGenericDraweeHierarchyBuilder extends BaseGenericDraweeHierarchyBuilder{

    /**
     * Creates a new instance of the builder for the given resources.
     *
     *
     * @param res   resources
     */
    public OriginalCGenericDraweeHierarchyBuilder(Resources res) {
        super(res);
    }

    public static OriginalCGenericDraweeHierarchyBuilder newInstance(Resources res) {
        return new OriginalCGenericDraweeHierarchyBuilder(res);
    }


    /**
     * The return type narrows to OriginalGenericDraweeHierarchy, so callers of this builder need
     * no cast.
     */
    @Override
    public OriginalGenericDraweeHierarchy build() {
        // The builder's settings are checked first, so a hierarchy is only constructed once
        // validation passes.
        validate();
        return new OriginalGenericDraweeHierarchy(this);
    }
}
