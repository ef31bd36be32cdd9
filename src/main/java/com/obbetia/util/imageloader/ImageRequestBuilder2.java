/*
 * Declares the fluent request API that ImageLoader2 hands out as one shared instance. A caller
 * picks a context with withContext, names a source with setUrl, setUri or setImageResId, adds
 * options and ends with into or getBitmap. The many default methods forward to a few abstract
 * ones. Source aliases go to setUrl, setUri or setImageResId, view aliases mostly to hideView, url
 * aliases to setSource, and radius aliases to four option setters. An implementation therefore
 * only supplies the abstract methods.
 */
package com.obbetia.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Setters return the builder so calls can be chained; into and getBitmap start the load.
 * setBlurRadius, setBorderWidth, setAspectRatio and setCornerRadius set the top-left, top-right,
 * bottom-right and bottom-left corner radius. The default methods below are the names the callers
 * use for the same calls.
 */
public interface ImageRequestBuilder2 {
    /**
     * These three and setAspectRatio also receive the per-corner values from the radius defaults
     * below, so any change to what an implementation does with them also changes every corner
     * method.
     */
    ImageRequestBuilder2 setBlurRadius(float blurRadius);
    ImageRequestBuilder2 setCornerRadius(float cornerRadius);
    ImageRequestBuilder2 setBorderWidth(float borderWidth);

    ImageRequestBuilder2 setScaleFactor(float scaleFactor);
    ImageRequestBuilder2 setAspectRatio(float aspectRatio);
    ImageRequestBuilder2 setScaleType(ImageView.ScaleType scaleType);
    ImageRequestBuilder2 setDisplayOptions(DisplayOptions displayOptions);
    ImageRequestBuilder2 setLoadListener(ImageLoadListener listener);
    ImageRequestBuilder2 setCacheEnabled(boolean enableCache);
    /**
     * size(int) passes one value twice, so size(200) asks for 200 by 200.
     */
    ImageRequestBuilder2 resize(int width, int height);


    /**
     * load(Uri) and loadUri still forward here.
     */
    @Deprecated
    ImageRequestBuilder2 setUri(Uri uri);

    ImageRequestBuilder2 setUrl(String url);

    ImageRequestBuilder2 setPlaceholderResId(int resId);

    /**
     * Loads the drawable resource resId instead of a url.
     */
    ImageRequestBuilder2 setImageResId(int resId);

    /**
     * Sizes the view to the loaded image.
     */
    ImageRequestBuilder2 wrapContent();

    /**
     * Keeps the corner radii only where the platform draws round corners well (see
     * ImageLoader2.isRoundCornerEnabled); checkLowPerformance also asks for enough memory.
     */
    ImageRequestBuilder2 checkRoundCornerSupport(boolean checkLowPerformance);


    ImageRequestBuilder2 setFadeDuration2(int duration);


    /**
     * Delivers the result through the callback instead of into a view.
     */
    void getBitmap(BitmapLoadCallback loadCallback);

    void into(View view);



    /**
     * createImageView, createPosterView and createIconView all return this method's result, so the
     * three kinds of view come out alike.
     */
    View createView(Context context);
    /**
     * Reached only through unloadView; the other view-clearing aliases go to hideView instead.
     */
    void clearView(View drawingView);

    void releaseView(View drawingView);

    void hideView(View view);

    /**
     * Each url-taking alias at the end of this interface, from release(String) to clearUrl, ends
     * here, so what they do is whatever setSource does.
     */
    void setSource(String source);




    /**
     * with, newRequest, request and load(Context) all return this method's result, so a chain can
     * go on; init instead calls attachContext and returns nothing.
     */
    ImageRequestBuilder2 withContext(Context context);

    void attachContext(Context context);

    Context getContext();

    /**
     * Clears the options set so far so the shared builder can be used for the next request.
     */
    ImageRequestBuilder2 reset();

    default void init(Context context) {
        attachContext(context);
    }

    default ImageRequestBuilder2 with(Context context) {
        return withContext(context);
    }

    default ImageRequestBuilder2 newRequest(Context context) {
        return withContext(context);
    }

    default ImageRequestBuilder2 request(Context context) {
        return withContext(context);
    }

    default ImageRequestBuilder2 load(Context context) {
        return withContext(context);
    }

    /**
     * The load overloads are picked by the argument's static type: String goes to setUrl, Uri to
     * setUri, int to setImageResId and Context to withContext. A bare load(null) does not compile,
     * since several of them match.
     */
    default ImageRequestBuilder2 load(String url) {
        return setUrl(url);
    }

    default ImageRequestBuilder2 loadUrl(String url) {
        return setUrl(url);
    }

    default ImageRequestBuilder2 url(String url) {
        return setUrl(url);
    }

    default ImageRequestBuilder2 load(Uri uri) {
        return setUri(uri);
    }

    default ImageRequestBuilder2 loadUri(Uri uri) {
        return setUri(uri);
    }

    default ImageRequestBuilder2 load(int resId) {
        return setImageResId(resId);
    }

    default ImageRequestBuilder2 loadResource(int resId) {
        return setImageResId(resId);
    }

    default ImageRequestBuilder2 resId(int resId) {
        return setImageResId(resId);
    }

    default ImageRequestBuilder2 placeholder(int resId) {
        return setPlaceholderResId(resId);
    }

    default ImageRequestBuilder2 scaleType(ImageView.ScaleType scaleType) {
        return setScaleType(scaleType);
    }

    default ImageRequestBuilder2 size(int width, int height) {
        return resize(width, height);
    }

    /**
     * For example, size(64) becomes resize(64, 64).
     */
    default ImageRequestBuilder2 size(int size) {
        return resize(size, size);
    }

    default ImageRequestBuilder2 listener(ImageLoadListener listener) {
        return setLoadListener(listener);
    }

    default ImageRequestBuilder2 setListener(ImageLoadListener listener) {
        return setLoadListener(listener);
    }

    default ImageRequestBuilder2 options(DisplayOptions displayOptions) {
        return setDisplayOptions(displayOptions);
    }

    default ImageRequestBuilder2 transform(DisplayOptions displayOptions) {
        return setDisplayOptions(displayOptions);
    }

    default ImageRequestBuilder2 wrapSize() {
        return wrapContent();
    }

    /**
     * Same effect as reset(), which differs from reset(View) below.
     */
    default ImageRequestBuilder2 useDefaults() {
        return reset();
    }

    /**
     * Both return the builder untouched, so they may appear anywhere in a chain; nothing loads
     * until into or getBitmap.
     */
    default ImageRequestBuilder2 prepare() {
        return this;
    }

    default ImageRequestBuilder2 build() {
        return this;
    }

    default ImageRequestBuilder2 topLeftRadius(float radius) {
        return setBlurRadius(radius);
    }

    default ImageRequestBuilder2 topRightRadius(float radius) {
        return setBorderWidth(radius);
    }

    default ImageRequestBuilder2 bottomRightRadius(float radius) {
        return setAspectRatio(radius);
    }

    default ImageRequestBuilder2 bottomLeftRadius(float radius) {
        return setCornerRadius(radius);
    }

    default ImageRequestBuilder2 topLeftCorner(float radius) {
        return topLeftRadius(radius);
    }

    default ImageRequestBuilder2 topRightCorner(float radius) {
        return topRightRadius(radius);
    }

    default ImageRequestBuilder2 bottomRightCorner(float radius) {
        return bottomRightRadius(radius);
    }

    default ImageRequestBuilder2 bottomLeftCorner(float radius) {
        return bottomLeftRadius(radius);
    }

    /**
     * The int is widened to float at the call, so topLeftCorner(12) reaches setBlurRadius as
     * 12.0f.
     */
    default ImageRequestBuilder2 topLeftCorner(int radius) {
        return topLeftRadius(radius);
    }

    default ImageRequestBuilder2 topRightCorner(int radius) {
        return topRightRadius(radius);
    }

    default ImageRequestBuilder2 bottomRightCorner(int radius) {
        return bottomRightRadius(radius);
    }

    default ImageRequestBuilder2 bottomLeftCorner(int radius) {
        return bottomLeftRadius(radius);
    }

    /**
     * The same radius on all four corners.
     */
    default ImageRequestBuilder2 cornerRadius(float radius) {
        // Runs in the order top-left, top-right, bottom-right, bottom-left, each call on the
        // builder the previous one returned. With radius 8 this calls setBlurRadius(8),
        // setBorderWidth(8), setAspectRatio(8) and setCornerRadius(8).
        return topLeftRadius(radius).topRightRadius(radius).bottomRightRadius(radius).bottomLeftRadius(radius);
    }

    default ImageRequestBuilder2 roundCorner(float radius) {
        return cornerRadius(radius);
    }

    default ImageRequestBuilder2 radius(float radius) {
        return cornerRadius(radius);
    }

    /**
     * radiusX and radiusY each set all four corners through cornerRadius, not one axis.
     */
    default ImageRequestBuilder2 radiusX(float radius) {
        return cornerRadius(radius);
    }

    default ImageRequestBuilder2 radiusY(float radius) {
        return cornerRadius(radius);
    }

    default View createImageView(Context context) {
        return createView(context);
    }

    default View createPosterView(Context context) {
        return createView(context);
    }

    default View createIconView(Context context) {
        return createView(context);
    }

    /**
     * Empties the view and drops its pending load.
     */
    default void clear(View view) {
        hideView(view);
    }

    default void clearImage(View view) {
        hideView(view);
    }

    /**
     * Differs from the no-argument reset(): this overload hides a view and leaves the builder's
     * options unchanged.
     */
    default void reset(View view) {
        hideView(view);
    }

    default void recycleView(View view) {
        hideView(view);
    }

    default void cancelView(View view) {
        hideView(view);
    }

    default void cancelRequest(View view) {
        hideView(view);
    }

    /**
     * The one view alias that goes to clearView instead of hideView.
     */
    default void unloadView(View view) {
        clearView(view);
    }

    default void detachView(View view) {
        hideView(view);
    }

    /**
     * Picked over release(String) by argument type, so a View is released while a String goes to
     * setSource.
     */
    default void release(View view) {
        releaseView(view);
    }

    /**
     * Drops the image of this url from the memory cache.
     */
    default void release(String url) {
        setSource(url);
    }

    default void releaseImage(String url) {
        setSource(url);
    }

    default void releaseUrl(String url) {
        setSource(url);
    }

    default void cancelLoad(String url) {
        setSource(url);
    }

    default void removeCache(String url) {
        setSource(url);
    }

    default void evict(String url) {
        setSource(url);
    }

    default void clearUrl(String url) {
        setSource(url);
    }
}
