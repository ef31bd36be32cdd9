package com.obbetia.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Setters return the builder so calls can be chained; into and getBitmap start the load.
 */
public interface ImageRequestBuilder2 {
    ImageRequestBuilder2 setBlurRadius(float blurRadius);
    ImageRequestBuilder2 setCornerRadius(float cornerRadius);
    ImageRequestBuilder2 setBorderWidth(float borderWidth);

    ImageRequestBuilder2 setScaleFactor(float scaleFactor);
    ImageRequestBuilder2 setScaleType(ImageView.ScaleType scaleType);
    ImageRequestBuilder2 setDisplayOptions(DisplayOptions displayOptions);
    ImageRequestBuilder2 setLoadListener(ImageLoadListener listener);
    ImageRequestBuilder2 setCacheEnabled(boolean enableCache);
    ImageRequestBuilder2 resize(int width, int height);


    @Deprecated
    ImageRequestBuilder2 setUri(Uri uri);

    ImageRequestBuilder2 setUrl(String url);

    ImageRequestBuilder2 setPlaceholderResId(int resId);


    ImageRequestBuilder2 setFadeDuration2(int duration);


    void getBitmap(BitmapLoadCallback loadCallback);

    void into(View view);



    View createView(Context context);
    void clearView(View drawingView);

    void releaseView(View drawingView);

    void hideView(View view);

    void setSource(String source);




    ImageRequestBuilder2 withContext(Context context);

    void attachContext(Context context);

    Context getContext();

    /**
     * Clears the options set so far so the shared builder can be used for the next request.
     */
    ImageRequestBuilder2 reset();
}
