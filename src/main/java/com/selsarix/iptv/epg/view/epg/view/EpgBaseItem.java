/*
 * Abstract focusable item that stacks a hidden background image under a content layer. It also
 * prepares two rounded, bordered drawables for subclasses to swap in: a normal one with the theme
 * gradient and a focus one with a fixed fill. The constructor builds both layers and then calls
 * initViews so the subclass can fill contentLayer. setFocus is left to the subclass to switch
 * looks, and destroy drops the drawables.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.open.theme.ThemeUtils;

public abstract class EpgBaseItem extends FrameLayout{

    protected FrameLayout.LayoutParams bgParams;
    protected FrameLayout.LayoutParams contentParams;

    protected BorderDrawable normalBg;
    protected BorderDrawable focusBg;
    protected ImageView bgImage;
    protected FrameLayout contentLayer;

    public EpgBaseItem(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClipChildren(false);
        setClipToPadding(false);
        normalBg = new BorderDrawable(getContext());
        normalBg.setGradientColors(ThemeUtils.getGradientColors()[0], ThemeUtils.getGradientColors()[1], ThemeUtils.getGradientOrientation());
        normalBg.setStrokeColorRes(R.color.c_brand_stroke);
        normalBg.setRadius(ScreenUtil.dpToPx(12));
        normalBg.setStrokeWidth(ScreenUtil.dpToPx(1));
        //不需要随主题色换色
        focusBg = new BorderDrawable(getContext());
        focusBg.setFillColor(ResourceUtils.getColor2(R.color.c_area_activated));
        focusBg.setStrokeColorRes(R.color.c_activated_stroke);
        focusBg.setRadius(ScreenUtil.dpToPx(12));
        focusBg.setStrokeWidth(ScreenUtil.dpToPx(1));

        // The background image is added first so it draws beneath contentLayer; it stays GONE
        // until a subclass shows it.
        bgImage = new ImageView(context);
        bgImage.setVisibility(GONE);
        bgImage.setBackground(normalBg);
        bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(bgImage, bgParams);

        contentLayer = new FrameLayout(context);
        contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentLayer, contentParams);

        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // run yet when initViews executes.
        initViews();

    }

    protected abstract void initViews();

    public abstract void setFocus(boolean focus);


    /**
     * After this, normalBg and focusBg are null, so setFocus or any other code that uses them must
     * not run again.
     */
    public void destroy(){

        bgImage.setBackground(null);
        focusBg = null;
        normalBg = null;
    }

}
