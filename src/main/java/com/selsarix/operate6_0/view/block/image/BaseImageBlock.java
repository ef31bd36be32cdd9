/*
 * Holds one loader-created image view and loads a URL into it at the size set in the layout
 * params, with center-crop scaling and the chosen display options. It also picks one URL from a
 * list of candidates. A static main-thread handler and empty attach and detach hooks are there for
 * subclasses to use.
 */
package com.selsarix.operate6_0.view.block.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.operate6_0.helper.ScreenUtils;
import com.selsarix.operate6_0.model.Block;
import com.obbetia.util.imageloader.DisplayOptions;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.List;

public class BaseImageBlock {

    /**
     * The handler is static, so every block posts to the same main-thread queue.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context context;
    protected View view;
    protected FrameLayout.LayoutParams layoutParams;
    protected String imageUrl = null;

    private DisplayOptions options = ScreenUtils.imageCache;

    public BaseImageBlock(Context context) {
        this.context = context;
        view = ImageLoader2.getInstance().createImageView(context);
    }

    public View getView() {return view;}

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setLayoutParams(FrameLayout.LayoutParams lp) { this.layoutParams = lp; }

    public void setOptions(DisplayOptions options) { this.options = options; }

    /**
     * Both a URL and layout params must be set first; the width and height in the params are the
     * size passed to the loader, and setLayoutParams itself does not apply them to the view.
     */
    public void load(final ImageLoadListener listener) {
        if (TextUtils.isEmpty(imageUrl)) return;
        if (layoutParams == null) return;
        ImageLoader2.getInstance().with(context).load(imageUrl).resize(layoutParams.width, layoutParams.height)
                .options(options).scaleType(ImageView.ScaleType.CENTER_CROP).listener(listener).into(view);
    }

    /**
     * The detach hook runs first so that a subclass can stop its pending work before the URL and
     * the view are released.
     */
    public void release() {
        onDetach();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance().releaseUrl(imageUrl);
        }
        if (view != null) {
            ImageLoader2.getInstance().releaseView(view);
        }
    }

    public String getPosterUrl(Block.BlockPoster poster) {
        if (poster == null) return null;
        List<String> urls = poster.images;
        return selectImageUrl(urls);
    }

    /**
     * With two or more URLs, the first one ending in png, jpg or jpeg wins, else the first one:
     * ["a.webp","b.jpg"] gives "b.jpg". The match is case-sensitive, so "x.JPG" does not count.
     */
    public String selectImageUrl(List<String> urls) {
        if (urls == null) return null;
        if (urls.size() == 0) return null;
        if (urls.size() == 1) {
            return urls.get(0);
        }

        for (String url : urls) {
            if (url.endsWith("png") || url.endsWith("jpg") || url.endsWith("jpeg"))
                return url;
        }
        return urls.get(0);
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
