/*
 * Implements the Rounded interface by baking the shape into the bitmap itself. Each shape call
 * runs the current bitmap through MyBitmapUtils and wraps the result in a new BitmapDrawable,
 * replacing both fields. Read getDrawable after the shape calls to see their effect. Border,
 * padding and scale-down settings are accepted but not stored, and their getters return zero or
 * false.
 */
package com.facebook.drawee.drawable.my;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selsarix.common.log.logger.ProxyLog;
import com.facebook.drawee.drawable.Rounded;

import java.util.Arrays;

/**
 * 重写支持圆角的图片Drawable
 */
public class MyRoundedBitmapDrawableV2 implements Rounded {

    private Bitmap mBitmap;

    private Resources mResource;

    private Drawable drawable;

    public MyRoundedBitmapDrawableV2(Resources mResource, Bitmap mBitmap, Paint paint) {
        this.mBitmap = mBitmap;
        this.mResource = mResource;
        // Passing the Resources gives the drawable the display density for scaling the bitmap.
        this.drawable = new BitmapDrawable(mResource, this.mBitmap);
        ProxyLog.debug("XX", "new MyRoundedBitmapDrawableV2");
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void setCircle(boolean circle) {
        if (circle) {
            mBitmap = MyBitmapUtils.createCircleBitmap(mBitmap);
            drawable = new BitmapDrawable(mResource, mBitmap);
        }
    }

    private boolean isCircle = false;

    @Override
    public boolean isCircle() {
        return isCircle;
    }

    private float[] radii = new float[8];

    @Override
    public void setRadius(float radius) {
        // All eight entries, one x and one y radius per corner, get the same value, so getRadii
        // reports a uniform radius. The radius is truncated to int before filleting, so 4.7 rounds
        // the corners by 4.
        Arrays.fill(radii, radius);
        if (!isCircle) {
            // 15: round all four corners
            mBitmap = MyBitmapUtils.fillet(mBitmap, (int)radius, 15);
            drawable = new BitmapDrawable(mResource, mBitmap);
        }
    }

    @Override
    public void setRadii(float[] radii) {
        // More than eight values throw ArrayIndexOutOfBoundsException. Fewer values overwrite only
        // the leading entries and keep the rest.
        System.arraycopy(radii, 0, this.radii, 0, radii.length);
        if (radii.length > 1) {
            float length = radii[0];
            boolean isAllEquals = true;

            for(int i = 1; i < radii.length; ++i) {
                if (length != radii[i]) {
                    isAllEquals = false;
                }
            }

            // Only a uniform array rebuilds the bitmap: eight 6s fillet with radius 6, while {6,
            // 6, 0, ...} is stored but leaves the image unchanged. Each fillet starts from the
            // bitmap left by earlier calls.
            if (isAllEquals && !isCircle) {
                mBitmap = MyBitmapUtils.fillet(mBitmap, (int)length, 15);
                drawable = new BitmapDrawable(mResource, mBitmap);
            }
        }
    }

    @Override
    public float[] getRadii() {
        // This is the internal array itself, so changes made by the caller alter this object's
        // radii.
        return this.radii;
    }


    @Override
    public void setBorder(int color, float width) {

    }


    @Override
    public int getBorderColor() {
        return 0;
    }

    @Override
    public float getBorderWidth() {
        return 0;
    }

    @Override
    public void setPadding(float padding) {

    }

    @Override
    public float getPadding() {
        return 0;
    }

    @Override
    public void setScaleDownInsideBorders(boolean scaleDownInsideBorders) {

    }

    @Override
    public boolean getScaleDownInsideBorders() {
        return false;
    }
}
