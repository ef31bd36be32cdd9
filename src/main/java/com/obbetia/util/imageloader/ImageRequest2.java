/*
 * Keeps every option of one image load as plain fields with getters and setters: sources,
 * placeholder and error images, effects such as blur, corners and border, caching, fading,
 * timeout, listener and processor. Defaults live only in the field initializers. setDefaultEnabled
 * takes them from a fresh instance, and the copy constructor starts from them and then overwrites
 * each private field through the setters.
 */
package com.obbetia.util.imageloader;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Mutable holder for one load; nothing here validates values, so zero, null and negative numbers
 * pass through as given.
 */
public class ImageRequest2 {

    /**
     * These initial values are the defaults, because setDefaultEnabled(true) builds a fresh
     * instance and copies it field by field; changing an initializer here changes what a reset
     * restores too.
     */
    private int placeholderResId = 0;
    private int errorResId =0;
    private float blurRadius =0f;
    private float cornerRadius =0f;
    private float borderWidth = 0f;
    private float scaleFactor = 0f;
    private DisplayOptions displayOptions =null;
    private int fadeDuration=0;
    private Uri uri=null;
    private int sampleSize=0;
    private boolean progressive=false;
    private boolean cacheEnabled=true;
    private boolean fadeIn=false;
    /**
     * Defaults to 500 ms unless changed.
     */
    private int timeoutMillis=500;
    /**
     * Public and not copied by the copy constructor, so a copy has no target view.
     */
    public  View targetView=null;
    /**
     * The object fields from here down stay null until set, and their getters hand back null
     * instead of a substitute object.
     */
    private ImageLoadListener loadListener=null;
    private boolean retryOnError=false;
    private ImageView.ScaleType scaleType=null;
    private ColorFilter colorFilter=null;
    private Context context=null;
    private BitmapProcessor processor=null;
    private Uri fallbackUri=null;
    private int rotationDegrees=0;
    private Drawable placeholderDrawable=null;
    /**
     * Starts true, as cacheEnabled does, while the other booleans start false; a reset brings it
     * back to true.
     */
    private boolean roundCornerEnabled=true;



    /**
     * Leaves every field at its initializer, which setDefaultEnabled uses as its source of
     * defaults.
     */
    public ImageRequest2() {

    }
    /**
     * Shallow copy: the listener, processor, drawable, filter and options objects are shared.
     * sampleSize, blurRadius and the rest are copied, but targetView is left null.
     */
    public ImageRequest2(ImageRequest2 other) {
        // Going through the setters means the context is run through setContext again, so it is
        // stored as the application context whenever that exists.
        setPlaceholderResId(other.getPlaceholderResId());
        setErrorResId(other.getErrorResId());
        setUri(other.getUri());
        setContext(other.getContext());
        setFallbackUri(other.getFallbackUri());
        setProcessor(other.getProcessor());
        setScaleType(other.getScaleType());
        setRotationDegrees(other.getRotationDegrees());
        setPlaceholderDrawable(other.getPlaceholderDrawable());
        setRetryOnError(other.isRetryOnError());
        setLoadListener(other.getLoadListener());
        setBlurRadius(other.getBlurRadius());
        setCornerRadius(other.getCornerRadius());
        setBorderWidth(other.getBorderWidth());
        setScaleFactor(other.getScaleFactor());
        setSampleSize(other.getSampleSize());
        setCacheEnabled(other.isCacheEnabled());
        setFadeIn(other.isFadeIn());
        setTimeoutMillis(other.getTimeoutMillis());
        setDisplayOptions(other.getDisplayOptions());
        setProgressive(other.isProgressive());
        setColorFilter(other.getColorFilter());
        setFadeDuration(other.getFadeDuration());
        setRoundCornerEnabled(other.isRoundCornerEnabled());
    }

    /**
     * With true, every option goes back to its default; the context stays.
     */
    public void setDefaultEnabled(boolean enabled) {
        if (enabled) {
            // The new instance has only initializer values at this point, with a null context.
            ImageRequest2 defaults = new ImageRequest2();
            // Must come before copyFrom; otherwise the copy would overwrite context with the fresh
            // instance's null.
            defaults.context = context;
            copyFrom(defaults);
        }
    }

    /**
     * Assigns the fields directly and skips the setters, so setContext's application-context step
     * does not run here. targetView is not among the assigned fields, so it keeps its value
     * through a reset.
     */
    private void copyFrom(ImageRequest2 copy) {
        placeholderResId = copy.placeholderResId;
        errorResId = copy.errorResId;
        blurRadius = copy.blurRadius;
        cornerRadius = copy.cornerRadius;
        borderWidth = copy.borderWidth;
        scaleFactor = copy.scaleFactor;
        displayOptions = copy.displayOptions;
        fadeDuration = copy.fadeDuration;
        uri = copy.uri;
        sampleSize = copy.sampleSize;
        progressive = copy.progressive;
        cacheEnabled = copy.cacheEnabled;
        fadeIn = copy.fadeIn;
        timeoutMillis = copy.timeoutMillis;
        loadListener = copy.loadListener;
        retryOnError = copy.retryOnError;
        scaleType = copy.scaleType;
        colorFilter = copy.colorFilter;
        context = copy.context;
        processor = copy.processor;
        fallbackUri = copy.fallbackUri;
        rotationDegrees = copy.rotationDegrees;
        placeholderDrawable = copy.placeholderDrawable;
        roundCornerEnabled = copy.roundCornerEnabled;
    }

    /**
     * A per-request flag that starts true; nothing in this class reads ImageLoader2's platform
     * result, so the two can disagree.
     */
    public boolean isRoundCornerEnabled() {
        return roundCornerEnabled;
    }

    public void setRoundCornerEnabled(boolean roundCornerEnabled) {
        this.roundCornerEnabled = roundCornerEnabled;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius=blurRadius;
    }


    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius=cornerRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth=borderWidth;
    }


    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor=scaleFactor;
    }

    public void setDisplayOptions(DisplayOptions  displayOptions) {
        this.displayOptions=displayOptions;
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }

    public void setLoadListener(ImageLoadListener listener) {
        this.loadListener=listener;
    }
    /**
     * Stays 0 unless set; the holder imposes no range, so callers decide what 0 or a negative
     * value means.
     */
    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize=sampleSize;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration=fadeDuration;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled=enabled;
    }

    /**
     * fadeIn and fadeDuration are separate fields; setting one never changes the other.
     */
    public boolean isFadeIn() {
        return fadeIn;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * Replaces the 500 ms default with any int, including 0 or a negative value.
     */
    public void setTimeoutMillis(int millis) {
        this.timeoutMillis = millis;
    }

    public ImageLoadListener getLoadListener() {
        return loadListener;
    }

    public void setRetryOnError(boolean retryOnError) {
        this.retryOnError = retryOnError;
    }

    public boolean isRetryOnError() {
        return this.retryOnError;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter=colorFilter;
    }
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setProgressive(boolean isProgressive) {
        this.progressive=isProgressive;
    }
    public boolean isProgressive() {
        return progressive;
    }

    /**
     * uri and fallbackUri are independent; setting one leaves the other as it was.
     */
    public  Uri getUri(){return uri;}

    public  void setUri(Uri url){ this.uri=url; }


    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }


    public int getErrorResId() {
        return errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }


    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context when there is one, so a held request does not keep an Activity
     * alive; null is stored as null.
     */
    public void setContext(Context context) {
        // For example, passing an Activity stores its application context. A context whose
        // getApplicationContext() returns null is stored as given.
        if (context!=null && context.getApplicationContext()!=null){
             this.context=context.getApplicationContext();
        }else{
            this.context=context;
        }

    }

    public BitmapProcessor getProcessor () {
        return processor;
    }
    public void setProcessor(BitmapProcessor bitmapProcessor) {
        this.processor=bitmapProcessor;
    }

    public Uri getFallbackUri() {
        return fallbackUri;
    }

    public void setFallbackUri(Uri fallbackUri) {
        this.fallbackUri=fallbackUri;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public void setRotationDegrees(int rotationDegrees) {
        this.rotationDegrees=rotationDegrees;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }



}
