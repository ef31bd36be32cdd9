/*
 * Builds a focusable frame for a block: a focus border that spills past the block's edges, a
 * content area sized to the block, and a rotated light strip that sweeps across the content when
 * focus arrives. setLayoutParams is the layout hub. Each call recomputes from the given size and
 * the current scale the border offsets, the rectangle used by the optional image, and the strip's
 * size, start position, sweep distance and duration. setFocus shows or hides the border and drives
 * the sweep, and setScale reruns the layout.
 */
package com.selsarix.operate6_0.view.Reference;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.operate6_0.helper.DimenUtils;
import com.selsarix.operate6_0.view.FocusConfig;
import com.selsarix.operate6_0.view.FocusStateListener;
import com.selsarix.operate6_0.view.ThemeableFocusView;
import com.selsarix.operateframework.R;
import com.obbetia.util.imageloader.ImageLoader2;

public class BaseReferenceLayout extends FrameLayout implements FocusStateListener {

    //默认的横向偏移量
    public static int baseMarginX = 15;
    /**
     * The four margin values are unscaled and shared by every instance; setLayoutParams scales
     * them on each call.
     */
    public static int extraMarginX = 15;

    //默认的纵向偏移量
    public static int baseMarginY = 19;
    public static int extraHeightY = 74;

    protected ImageView focusView; //焦点框
    private FrameLayout.LayoutParams focusParams;

    private View rectView; //矩形+title
    private TextView titleView;
    private FrameLayout.LayoutParams rectParams;

    //焦点光效
    private int lightOffset = 0;
    /**
     * Sweep duration in ms; setLayoutParams recomputes it and keeps it between 600 and 1000.
     */
    private long lightDuration = 600;
    protected ImageView lightView;
    private FrameLayout.LayoutParams lightParams;


    protected FrameLayout lightContainer ;


    protected FrameLayout contentLayout ;
    public float scale = 1f; //相对于系统基准屏幕的缩放比例，默认为1，参考scaleWidth

    public BaseReferenceLayout(Context context) {
        super(context);

        // With clipping off, the focus frame, placed at negative margins, can draw outside this
        // layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);

        //焦点
        focusView = new ThemeableFocusView(context);
        focusView.setVisibility(GONE);
        focusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(focusView, focusParams);


        contentLayout = new FrameLayout(getContext());
        LayoutParams contentLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) ;
        contentLayout.setLayoutParams(contentLp);
        addView(contentLayout);




        //焦点光效
        lightContainer = new FrameLayout(context) ;
        lightContainer.setClipChildren(true);
        lightContainer.setClipToPadding(true);

        lightView = new ImageView(context);
        lightView.setBackgroundResource(R.mipmap.focus_light);
        lightView.setVisibility(GONE);
        lightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lightContainer.addView(lightView, lightParams);

        // The light container sits inside the content area, so the sweep is confined to the block
        // rather than the enlarged focus frame.
        contentLayout.addView(lightContainer);
    }


    /**
     * 根据控件尺寸布局焦点框、内容区域和光效
     * @param params layout size of this view
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // params.width and params.height are used as pixel sizes, so callers pass exact dimensions
        // rather than MATCH_PARENT or WRAP_CONTENT. Example, assuming scaleValue returns its
        // input: a 300x200 block gets a focus frame at (-15,-19) sized 330x293.
        super.setLayoutParams(params);

        // 焦点框偏移
        int viewWidth = params.width ;
        int viewHeight  = params.height ;
        focusParams.leftMargin = -scaleValue(baseMarginX);
        focusParams.topMargin = -scaleValue(baseMarginY);
        focusParams.width = scaleValue(baseMarginX + extraMarginX) + viewWidth;
        focusParams.height = scaleValue(baseMarginY + extraHeightY) + viewHeight;
        if (focusView != null) {
            focusView.setLayoutParams(focusParams);
        }

        //矩形图片+标题
        rectParams = new FrameLayout.LayoutParams(scaleValue(10) + viewWidth, scaleValue(10) + viewHeight);
        rectParams.leftMargin = -scaleValue(5);
        rectParams.topMargin = -scaleValue(5);

        setContentSize(viewWidth , viewHeight) ;


        //光效
        int lightWidth, lightHeight;
        // The strip is sized from the shorter side: 1.5 times that side, or 2 times when it is at
        // most scaleValue(160), and three times as tall. For the 310x210 rectangle this gives a
        // width of 315 and a height of 630.
        if (rectParams.width > rectParams.height) {
            lightWidth = (int) (rectParams.height * 1.5f);
            if (rectParams.height <= scaleValue(160)) {
                lightWidth = rectParams.height * 2;
            }
            lightHeight = rectParams.height * 3;

        } else {
            lightWidth = (int) (rectParams.width * 1.5f);
            if (rectParams.width <= scaleValue(160)) {
                lightWidth = rectParams.width * 2;
            }
            lightHeight = rectParams.width * 3;
        }

        lightParams.width = lightWidth;
        lightParams.height = lightHeight;
        // The strip starts fully left of the container and is centred vertically on the rectangle:
        // margins of -315 and -(630-210)/2 = -210 in the example.
        lightParams.leftMargin = -lightParams.width;
        lightParams.topMargin = -(lightParams.height - rectParams.height) / 2;
        lightView.setRotation(30);
        lightView.setLayoutParams(lightParams);


        // Duration grows with rectangle width relative to 384 and is clamped to 600..1000 ms;
        // 310*600/384 gives 484 by integer division, which is raised to 600.
        lightDuration = rectParams.width * 600 / scaleValue(384);
        if (lightDuration > 1000) {
            lightDuration = 1000;
        }

        if (lightDuration < 600) {
            lightDuration = 600;
        }

        // The offset is the larger of the rectangle and strip widths; the sweep travels twice
        // that, 630 in the example.
        if (rectParams.width > lightParams.width) {
            lightOffset = rectParams.width;
        } else {
            lightOffset = lightParams.width;
        }

    }
    private void setContentSize(int width , int height){
        // The cast holds because the constructor gave contentLayout FrameLayout params. Zero
        // margins keep the content exactly over the block.
        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLp.width = width ;
        contentLp.height = height;
        contentLp.leftMargin = 0;
        contentLp.topMargin = 0;
        contentLayout.setLayoutParams(contentLp);
    }

    /**
     * 设置当前的缩放比例，并重新设置布局，相对于系统基准屏幕的缩放比例，默认为1，参考scaleWidth
     */
    public void setScale(float scale) {
        // An unchanged scale returns early. Otherwise the current params are reapplied so every
        // scaled offset is recomputed; this is skipped if no params are set yet.
        if(this.scale == scale)
            return;
        this.scale = scale;
        if(getLayoutParams() != null){
            setLayoutParams(getLayoutParams());
        }
    }

    /**
     * show rectangle image
     *
     * @param imageUrl rectangle image on background
     */
    public void showRectImage(String imageUrl) {
        if (rectView == null) {
            rectView = ImageLoader2.getInstance().createView(getContext());
            addView(rectView, rectParams);
        }


        rectView.setBackgroundResource(R.drawable.block_focus_rect);
        // Resizing to the rectangle minus its 10 overhang loads the image at the block's own size.
        ImageLoader2.getInstance().with(getContext()).load(Uri.parse(imageUrl))
                .resize(rectParams.width - scaleValue(10), rectParams.height - scaleValue(10))
                .into(rectView);
    }



    /**
     * show title on focus layout
     *
     * @param title title text
     */
    public void showTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            // setTextSize(float) reads the scaled value as sp. The title is added once at the
            // bottom left; later calls only change its text.
            titleView.setTextSize(scaleTextSize(36));
            titleView.setTextColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.leftMargin = scaleValue(20);
            params.bottomMargin = scaleValue(10);
            addView(titleView, params);
        }
        titleView.setText(title);
    }




    @Override
    public void refrehsUI() {

    }

    @Override
    public void setFocus(boolean hasFocus) {
        // The sweep runs only when the global flag and the subclass hook both allow it; the frame
        // is toggled either way.
        if (FocusConfig.focusAnimEnabled) {
            if (isFocusAnimationEnabled()) {
                animateLight(hasFocus);
            }
        }

        focusView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (hasFocus) {
            // Raises the frame above children added after it; lightView.bringToFront acts within
            // lightContainer, its parent.
            focusView.bringToFront();
            lightView.bringToFront();
        }
    }

    @Override
    public void setClick() {

    }

    private void animateLight(boolean hasFocus) {
        if (hasFocus) {
            // The sweep starts after 300 ms from the current translation, which blur resets to 0;
            // the strip is visible only while the animator runs.
            lightView.animate().translationX(lightOffset * 2)
                    .setDuration(lightDuration)
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            lightView.setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lightView.setVisibility(GONE);
                        }
                    });
        } else {
            if(lightView.animate() != null){
                lightView.animate().cancel();
            }

            // Cancelling leaves the strip where it stopped, so translation is reset to 0 and the
            // next sweep starts from the left again.
            lightView.setTranslationX(0);
            lightView.setVisibility(View.GONE);
        }
    }

    /**
     * scale value relative to width resolution
     *
     * @return scaled value
     */
    protected int scaleValue(int value) {
        return DimenUtils.scaleWidth(value, scale);
    }

    /**
     * scale value relative to height resolution
     *
     * @return scaled value
     */
    protected int scaleTextSize(int value) {
        return DimenUtils.scaleHeight(value, scale);
    }

    /**
     * Subclasses may return false to suppress the light sweep while keeping the focus frame.
     */
    protected boolean isFocusAnimationEnabled() {
        return true;
    }

}
