/*
 * Loads the block's image as a bitmap, crops it to a circle with a transparent margin, and shows
 * it in the view on the UI thread before reporting its size to the listener. The circular bitmap
 * is kept so that release can recycle it. Load failures go to the listener as an error.
 */
package com.selsarix.operate6_0.view.block.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.obbetia.util.ScreenHelper;
import com.obbetia.util.imageloader.BitmapLoadCallback;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

public class CircleImageBlock extends BaseImageBlock {

    /**
     * The total margin is 4 units scaled by screen width; half of it ends up on each side of the
     * circle.
     */
    private static final int borderPx = ScreenHelper.scaleWidth(4);
    private Bitmap roundBitmap;

    public CircleImageBlock(Context context) {
        super(context);
    }

    /**
     * The layout params are not used here: the full bitmap is fetched and shaped before it is
     * shown.
     */
    @Override
    public void load(final ImageLoadListener listener) {
        if (TextUtils.isEmpty(imageUrl)) return;
        ImageLoader2.getInstance().with(context).load(imageUrl).getBitmap(new BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String url) {
                try {
                    final Bitmap circle = toCircle(bitmap);
                    roundBitmap = circle;
                    // The view is updated through post because the view must be changed on the UI
                    // thread.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // toCircle returns null if cropping failed, and release may have
                            // recycled the bitmap; then nothing is shown and the listener is not
                            // called.
                            if (circle == null || circle.isRecycled()) return;
                            BitmapDrawable relyDrawable = new BitmapDrawable(circle);
                            ((ImageView) view).setImageDrawable(relyDrawable);
                            listener.onImageSize(imageUrl, relyDrawable.getIntrinsicWidth(), relyDrawable.getIntrinsicHeight());
                        }
                    });

                } catch (Exception e) {
                    // A failure while cropping or posting is only logged, and the listener hears
                    // nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadFailed(String url) {
                listener.onError(url, new RuntimeException("load bitmap Failed..."));

            }

        });

    }

    @Override
    public void release() {
        try {
            // The base release runs first; any exception from it or from recycling is logged and
            // not passed on.
            super.release();
            if (roundBitmap != null && !roundBitmap.isRecycled()) {
                roundBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the top-left square of side min(width, height), then keeps its pixels only inside a
     * circle. Example with a 300x200 source and a 4 px margin: size 200, crop (0,0,200,200),
     * output 204x204, a circle of radius 100 centered at (102,102), and the crop drawn at (2,2).
     */
    private Bitmap toCircle(Bitmap bitmap) {
        int size = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = null;
        try {
            Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, size, size);
            output = Bitmap.createBitmap(size + borderPx, size + borderPx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawCircle(size / 2 + borderPx / 2, size / 2 + borderPx / 2, size / 2, paint);
            // SRC_IN keeps the bitmap's pixels only where the circle was already drawn, so
            // everything outside the circle stays transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, borderPx / 2, borderPx / 2, paint);
        } catch (Exception e) {
            // If creating the crop fails, null is returned; if a later step fails, the partly
            // drawn output is returned.
            e.printStackTrace();
        }
        return output;
    }
}
