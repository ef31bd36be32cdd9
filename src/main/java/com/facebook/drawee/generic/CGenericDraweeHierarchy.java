package com.facebook.drawee.generic;

/**
 * The hierarchy CGenericDraweeHierarchyBuilder builds.
 */
public class CGenericDraweeHierarchy extends BaseGenericDraweeHierarchy {
    public CGenericDraweeHierarchy(BaseGenericDraweeHierarchyBuilder builder) {
        super(builder);
    }
}
