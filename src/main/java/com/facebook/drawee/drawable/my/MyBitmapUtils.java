package com.facebook.drawee.drawable.my;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Shapes a bitmap for MyRoundedBitmapDrawableV2: a circle, or rounded corners.
 */
public class MyBitmapUtils {

    /** Corners for fillet, added together: 15 rounds all four. */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_BOTTOM_LEFT = 8;

    /** The largest centred circle of the bitmap, transparent outside it. */
    public static Bitmap createCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Path path = new Path();
        path.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
        return clip(bitmap, size, size, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, path);
    }

    /** The bitmap with the corners named in the mask rounded by radius pixels. */
    public static Bitmap fillet(Bitmap bitmap, int radius, int corners) {
        float[] radii = new float[8];
        int[] masks = {CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT};
        for (int i = 0; i < masks.length; i++) {
            if ((corners & masks[i]) != 0) {
                radii[2 * i] = radius;
                radii[2 * i + 1] = radius;
            }
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radii, Path.Direction.CW);
        return clip(bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, 0, path);
    }

    private static Bitmap clip(Bitmap bitmap, int width, int height, float left, float top, Path shape) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(shape, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, left, top, paint);
        return output;
    }
}
