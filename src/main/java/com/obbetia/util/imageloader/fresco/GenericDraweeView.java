/*
 * A drawee view that gives itself a default hierarchy on construction, so each constructor path
 * leaves it ready to show an image.
 */
package com.obbetia.util.imageloader.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.BaseGenericDraweeHierarchy;
import com.facebook.drawee.generic.CGenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

public class GenericDraweeView extends DraweeView<BaseGenericDraweeHierarchy> {

    public GenericDraweeView(Context context) {
        super(context);
        initHierarchy(context, null);
    }

    public GenericDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHierarchy(context, attrs);
    }

    public GenericDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHierarchy(context, attrs);
    }



    /**
     * The aspect ratio is read from the builder before build; a subclass override runs before that
     * subclass's own fields are initialized, since it is called from the constructor.
     */
    protected void initHierarchy(Context context, AttributeSet attrs) {
        CGenericDraweeHierarchyBuilder builder = new CGenericDraweeHierarchyBuilder(
                getResources());
        setAspectRatio(builder.getDesiredAspectRatio());
        setHierarchy(builder.build());
    }
}
