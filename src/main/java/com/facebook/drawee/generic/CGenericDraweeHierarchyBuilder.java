/*
 * Builds CGenericDraweeHierarchy instances from settings inherited from
 * BaseGenericDraweeHierarchyBuilder, created from Resources; build() calls validate() and then
 * passes the builder itself to the hierarchy constructor.
 */
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class CGenericDraweeHierarchyBuilder extends BaseGenericDraweeHierarchyBuilder {
    public CGenericDraweeHierarchyBuilder(Resources res) {
        super(res);
    }

    public static CGenericDraweeHierarchyBuilder newInstance(Resources res) {
        return new CGenericDraweeHierarchyBuilder(res);
    }

    @Override // com.facebook.drawee.generic.BaseGenericDraweeHierarchyBuilder
    public CGenericDraweeHierarchy build() {
        validate();
        return new CGenericDraweeHierarchy(this);
    }
}
