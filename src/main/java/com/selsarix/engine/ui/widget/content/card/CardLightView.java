/*
 * Shows a light-effect image. An inner full-size LinearLayout centers one ImageView horizontally,
 * and that view shows a bitmap decoded from the card_light resource, stretched with FIT_XY to
 * whatever size its wrap-content params resolve to. The decoded drawable is held statically, so
 * the resource is decoded once and every instance shows the same Drawable object.
 */
package com.selsarix.engine.ui.widget.content.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.R;

public class CardLightView extends LinearLayout {

    private static float ratioX = 1.68f;// 宽比例
    private static float ratioY = 1.34f;// 高比例

    /**
     * Static cache filled by the first instance; it keeps the Resources that instance passed.
     */
    private static Drawable lightDrawable; // 背景图

    private LinearLayout container; // 容器
    private ImageView lightImage;
    private LayoutParams imageParams;

    public CardLightView(Context context) {
        this(context, null);
    }

    public CardLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so the child views exist before any layout pass.
        initViews(context);
    }

    private void initViews(Context context) {
        ProxyLog.info("OvalGradientView", "OvalGradientView.init: ");
        this.container = new LinearLayout(context);
        this.addView(container, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Later instances skip decoding and reuse the cached drawable.
        if(lightDrawable == null) {
            Bitmap drawableBitmap = BitmapFactory.
                    decodeResource(getResources(), R.drawable.card_light);
            lightDrawable = new BitmapDrawable(getResources(), drawableBitmap);
        }

        container.setGravity(Gravity.CENTER_HORIZONTAL);

        lightImage = new ImageView(context);
        imageParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lightImage.setImageDrawable(lightDrawable);
        lightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        lightImage.setLayoutParams(imageParams);

        container.addView(lightImage);

        ProxyLog.info("OvalGradientView", "OvalGradientView.init: ok");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!changed) return;

    }
}
