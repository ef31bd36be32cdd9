/*
 * Shows an image area with an optional one-line caption below it inside a dialog body. The
 * constructor fixes the image container size, either from the given point or from a square or wide
 * default, and adds the caption view. setData then loads the image, the caption and any custom
 * view from DialogParams. Clipping is turned off on this view and on the container, so children
 * drawn past their bounds stay visible.
 */
package com.selsarix.engine.dialog.view.contents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.dialog.params.DialogParams;
import com.selsarix.engine.ui.R;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;

public class RectangleContentView extends BaseContentView {

    /**
     * Chooses the default image size when no explicit size is given: 400 by 406 scaled units when
     * true, 560 by 315 otherwise.
     */
    private final boolean square;
    private ImageView image;
    private CCTextView descTv;
    /**
     * Explicit image container size, used as is. Null means the square or wide default applies.
     */
    private final Point size;
    private FrameLayout imageContainer;

    public RectangleContentView(Context context){
        this(context, false, null);
    }

    public RectangleContentView(Context context, boolean square, Point size){
        super(context);
        this.square = square;
        this.size = size;
        initView(getContext());
    }

    private void initView(Context context){
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(LinearLayout.VERTICAL);
        imageContainer = new FrameLayout(context);
        imageContainer.setClipChildren(false);
        imageContainer.setClipToPadding(false);
        LayoutParams imgLp = null;
        if (size == null){
            imgLp = new LayoutParams(
                    square ? ScreenUtil.scale(400) : ScreenUtil.scale(560), square ? ScreenUtil.scale(406) : ScreenUtil.scale(315));
        }else{
            // A given size bypasses ScreenUtil.scale, so its values are taken as final pixel
            // sizes.
            imgLp = new LayoutParams(size.x, size.y);
        }
        imgLp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(imageContainer, imgLp);
        image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams fLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageContainer.addView(image, fLp);
        imageContainer.setClipChildren(false);
        imageContainer.setClipToPadding(false);
        descTv = new CCTextView(context);
        descTv.setTextSize(ScreenUtil.scaleText(32));
        descTv.setTextWeight("t_strong_r");
        descTv.setTextColor(getContext().getResources().getColor(R.color.c_text));
        descTv.setSingleLine();
        descTv.setEllipsize(TextUtils.TruncateAt.END);
        descTv.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams descLp = new LayoutParams(
                ScreenUtil.scale(560), ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.gravity = Gravity.CENTER_HORIZONTAL;
        descLp.topMargin  = ScreenUtil.scale(24);
        addView(descTv, descLp);
    }

    @Override
    public void setData(DialogParams params) {
        if (params == null) {
            ProxyLog.debug("contentView", "setData: params == null");
            return;
        }
        // The drawable is applied first and the bitmap after it, so when both are set the bitmap
        // is what shows.
        Drawable rectangleDrawable = params.buttonIcon;
        Bitmap rectangleBitmap = params.iconBitmap;
        ProxyLog.debug("RectangleContentView", "setData:rectangleBitmap == " + rectangleBitmap);
        if (rectangleDrawable != null){
            ProxyLog.debug("RectangleContentView", "setData: rectangleDrawable !=null");
            image.setImageDrawable(rectangleDrawable);
        }
        if (rectangleBitmap != null){
            ProxyLog.debug("RectangleContentView", "setData: rectangleBitmap !=null");
            image.setImageBitmap(rectangleBitmap);
        }
        // The caption comes from params.positiveText.
        setDesc(params.positiveText);
        // The custom view is stacked above the image in the FrameLayout container. It takes
        // FrameLayout's default match-parent size and does not replace the image.
        if (params.customView != null){
            imageContainer.addView(params.customView);
        }
    }

    public void setDesc(String desc) {
        // Null and empty text both hide the caption with GONE, which also removes its top margin
        // from the layout. The old text is left in place but is not shown.
        boolean inVisible = TextUtils.isEmpty(desc);
       if (!inVisible)
           descTv.setText(desc);
        descTv.setVisibility(inVisible ? View.GONE : View.VISIBLE);
    }
}
