/*
 * Shows a watermark image over this view's area for a given video id, taking the image and corner
 * from the shared WaterMarkConfig instance. Construction adds one ImageView child and sets up the
 * global ImageLoader with in-memory and disk caching. showWaterMark first looks for an override
 * item whose tv id equals the argument and otherwise uses the default item. It passes that item's
 * image URL to ImageLoader and moves the child to a corner through setLayoutType. onSizeChanged
 * scales the child's width and margins from the view width, and both paths edit the same
 * RelativeLayout.LayoutParams object before posting it back to the child.
 */
package com.lanvezo.app.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvezo.app.watermark.config.WaterMarkConfig;
import com.lanvezo.app.watermark.config.WaterMarkItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class WaterMarkView extends RelativeLayout {

    private ImageView imageView;
    private Context context;

    /**
     * Corner code: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. It starts at
     * bottom-right and keeps its last value when a position string is null or not recognised.
     */
    private int layoutType = 4;

    /**
     * Width and margin in pixels for a view 1920 pixels wide; onSizeChanged scales both in
     * proportion to the actual width.
     */
    private int baseWidth = 165;
    private int baseMargin = 40;

    private DisplayImageOptions displayOptions;

    public WaterMarkView(Context context) {
        super(context);
        initView(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initImageLoader() {
        System.out.println("WaterMarkView ");
        ImageLoaderConfiguration imageCfg = new ImageLoaderConfiguration.Builder(context).build();
        ImageLoader.getInstance().init(imageCfg);
        // Images are cached in memory and on disc and decoded as RGB_565, which uses two bytes per
        // pixel and keeps no alpha channel.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void initView(Context context) {
        // The null check lets the body run only once, so a second call adds no second child or
        // loader setup.
        if (imageView == null) {
            this.context = context;
            initImageLoader();
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            addView(imageView);
        }
    }

    private void setLayoutType(String location){
        if(location != null){
            if(location.equals("TopLeft")){
                layoutType = 1;
            }else if(location.equals("TopRight")){
                layoutType = 2;
            }else if(location.equals("BottomLeft")){
                layoutType = 3;
            }else if(location.equals("BottomRight")){
                layoutType = 4;
            }
        }
        int rel1 = RelativeLayout.ALIGN_PARENT_RIGHT;
        int rel2 = RelativeLayout.ALIGN_PARENT_BOTTOM;

        // The cast holds because addView gave the child RelativeLayout's default params. This is
        // the same object that onSizeChanged resizes, so corner and size settings combine.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Right and bottom are the defaults. Case 1 sets top and then falls into case 3 for left,
        // giving top-left, while case 4 matches no label and keeps bottom-right.
        switch (layoutType){
            case 1:
                rel2 = RelativeLayout.ALIGN_PARENT_TOP;
                // falls through: top-left also needs the left alignment
            case 3:
                rel1 = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 2:
                rel2 = RelativeLayout.ALIGN_PARENT_TOP;
                break;
        }
        System.out.println("WaterMarkView locationType "+layoutType);
        // Old corner rules are cleared before the new ones are added to the existing params,
        // so only the current corner's alignment rules stay set.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(rel2);
        layoutParams.addRule(rel1);
        // setLayoutParams runs later from the child's message queue and requests a new layout with
        // the updated rules.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setLayoutParams(layoutParams);
            }
        });

    }

    public void showWaterMark (String vid){
        System.out.println("WaterMarkView showWaterMarkView");
        // If the vid is null or there is no child, nothing happens.
        if(imageView != null && vid != null)
        {
            WaterMarkConfig config = WaterMarkConfig.getInstance();
            List<WaterMarkItem> items = config.getOverrideItems();
            if(items != null && items.size() > 0){
                // The first item whose tv id equals vid wins. Its image is loaded, its corner
                // applied and the child made visible, then the method returns, so the default item
                // is not consulted.
                for(int i=0; i<items.size(); i++){
                    WaterMarkItem item = items.get(i);
                    if(vid != null && vid.equals(item.getTvId())){
                        ImageLoader.getInstance().displayImage(item.getImage(), imageView, displayOptions);
                        setLayoutType(item.getPosition());
                        imageView.setVisibility(VISIBLE);
                        System.out.println("WaterMarkView showWaterMarkView vid + "+vid);
                        return;
                    }
                }
            }
            // This is reached when no override matches or the list is empty. With no default image
            // nothing changes, and unlike the override path this branch leaves the child's
            // visibility as it is.
            WaterMarkItem item = config.getDefaultItem();
            if(item != null && item.getImage() != null){
                System.out.println("WaterMarkView showWaterMarkView default");
                ImageLoader.getInstance().displayImage(item.getImage(), imageView, displayOptions);
                setLayoutType(item.getPosition());
                System.out.println("WaterMarkView showWaterMarkView default");
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        System.out.println("WaterMarkView onSizeChanged w + "+w+" h + "+h);
        if(this.imageView != null){
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if(layoutParams != null) {
                // Integer arithmetic truncates. At w 1920 the width is 165 and the margin 40. At w
                // 1280 the width is 165*1280/1920 = 110 and the margin 51200/1920 = 26.
                int width = baseWidth * w/1920;
                int margin = baseMargin*w/1920;
                layoutParams.width = width;
                // A WRAP_CONTENT height with adjustViewBounds lets the child take its height from
                // the image's aspect ratio at the fixed width.
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.setMargins(margin,margin,margin,margin);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setLayoutParams(layoutParams);
                        System.out.println("WaterMarkView onSizeChanged over w + "+layoutParams.width);
                    }
                });
            }
        }
    }
}
