/*
 * Computes the width and height a video view should take from the parent's measure specs and the
 * video size, rotation and scale type set beforehand. The setters only store values; doMeasure
 * reads them on each call and returns a two-element array, width first, then height.
 */
package com.selsarix.player.kernel.selsarix.surface;

import android.view.View;

import com.selsarix.base.utils.log.Logger;

public class MeasureHelper {

    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private int scaleType;

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int[] doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("MeasureHelper", widthMeasureSpec + "doMeasure: " + heightMeasureSpec);
        // Only 90 and 270 swap the specs, so for a rotated video the returned width is derived
        // from the height spec.
        if (this.videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        Logger.d("MeasureHelper", width + "=width: height=" + height);
        // Until both video dimensions are nonzero, the spec sizes are returned unchanged whatever
        // the scale type.
        if (videoHeight != 0 && videoWidth != 0) {
            switch (scaleType) {
                case 1: // 16:9
                    // Integer division truncates first: width 1080 gives 1080/16 = 67, times 9 is
                    // 603, so a 1920 height becomes 603.
                    if (height > width / 16 * 9) {
                        height = width / 16 * 9;
                    } else {
                        width = height / 9 * 16;
                    }
                    break;
                case 2: // 4:3
                    if (height > width / 4 * 3) {
                        height = width / 4 * 3;
                    } else {
                        width = height / 3 * 4;
                    }
                    break;
                case 3: // the measure specs are returned as given
                    width = widthMeasureSpec;
                    height = heightMeasureSpec;
                    break;
                case 4: // the video's own size
                    width = videoWidth;
                    height = videoHeight;
                    break;
                case 5: // fill the view, the overflow is cropped
                    // Cross-multiplied aspect comparison: a 1920x1080 video in a 1080x1920 view
                    // gives 3686400 > 1166400, so width grows to 1920*1920/1080 = 3413 and height
                    // stays 1920.
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height < width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                    break;
                default: // fit inside the view
                    // Same video and view: 3686400 is not below 1166400, so the second branch sets
                    // height to 1080*1080/1920 = 607; equal ratios leave both sizes as they are.
                    if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                    break;
            }
            Logger.d("MeasureHelper", width + " =width: height=" + height);
            Logger.d("MeasureHelper", this.scaleType +"= mCurrentScreenScale ");

        }


        return new int[]{width, height};
    }
}
