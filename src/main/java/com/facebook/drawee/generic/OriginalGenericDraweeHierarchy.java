package com.facebook.drawee.generic;

/**
 * The hierarchy OriginalCGenericDraweeHierarchyBuilder builds.
 */
public class OriginalGenericDraweeHierarchy extends BaseGenericDraweeHierarchy {
    public OriginalGenericDraweeHierarchy(BaseGenericDraweeHierarchyBuilder builder) {
        super(builder);
    }
}
