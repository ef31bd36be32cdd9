/*
 * Presenter for a reference item, which shows a poster image and a title from the container's
 * Reference content on a BaseReferenceLayout. Layout and focus setup are done by the base class
 * before the content is applied.
 */
package com.selsarix.operate6_0.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.model.Reference;
import com.selsarix.operate6_0.view.Reference.BaseReferenceLayout;

public class ReferencePresenter extends BaseItemPresenter {

    private BaseReferenceLayout referenceLayout;

    public ReferencePresenter(Context context) {
        super(context);
        referenceLayout = new BaseReferenceLayout(context);
    }

    @Override
    public View getView() {
        return referenceLayout;
    }

    @Override
    public void setContainer(Container container) {
        // The base class runs first, so size, position and focus handling are in place before any
        // content is shown.
        super.setContainer(container);
        // Any failure while applying content, such as content that is not a Reference, a null in
        // the nested fields or an empty image list, is printed and ignored, leaving the item with
        // whatever it already showed.
        try {
            if (container.contentObject == null) {
                return;
            }
            Reference reference = (Reference) container.contentObject;
            // Only the first poster image is shown; a null list skips the image and the title is
            // still applied.
            if (reference.block_content_info.imgs.poster.images != null) {
                referenceLayout.showRectImage(reference.block_content_info.imgs.poster.images.get(0));
            }
            if (!TextUtils.isEmpty(reference.block_content_info.title)) {
                referenceLayout.showTitle(reference.block_content_info.title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean requestDefaultFocus() {
        // Returns the framework's requestFocus result, which is false when the layout cannot take
        // focus.
        return referenceLayout.requestFocus();
    }

    @Override
    public View getDefaultFocusView() {
        if (referenceLayout.isFocusable()) {
            return referenceLayout;
        }
        return null;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRelease() {

    }
}
