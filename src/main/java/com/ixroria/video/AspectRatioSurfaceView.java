/*
 * SurfaceView that sizes itself during measurement from a video's pixel dimensions and a chosen
 * scaling mode. Callers set videoWidth and videoHeight and pick a mode through
 * setCurrentAspectRatio; neither of these triggers a layout, so requestLayout has to follow before
 * a change shows. onMeasure then fits the video into the parent's measure specs. Apart from
 * FIT_SCREEN, the mode constants matter only when both specs are AT_MOST; exact or unbounded specs
 * get a fixed, ratio-keeping fit of the video size.
 */
package com.ixroria.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public class AspectRatioSurfaceView extends SurfaceView {


    /**
     * Video pixel size; until both values are positive, onMeasure keeps the getDefaultSize result,
     * with these values as the suggested size.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Values for aspectRatio; a value matching none of them takes the default branches, which
     * scale to the video's own ratio but never beyond its native size.
     */
    public static final int FIT_PARENT = 0;
    public static final int FILL_PARENT = 1;
    public static final int FIT_SCREEN = 3;
    public static final int FIT_16_9 = 4;
    public static final int FIT_4_3 = 5;

    /**
     * Current mode, FIT_PARENT unless changed.
     */
    public int aspectRatio = 0;

    public AspectRatioSurfaceView(Context context) {
        super(context);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;
        // These defaults stand whenever no later branch applies: the spec size for EXACTLY or
        // AT_MOST, and the video size (0 until set) for UNSPECIFIED.
        widthSize = getDefaultSize(videoWidth, widthMeasureSpec);
        heightSize = getDefaultSize(videoHeight, heightMeasureSpec);
        // FIT_SCREEN ignores the video entirely and takes whatever the parent offers, even before
        // a video size is known.
        if (aspectRatio == FIT_SCREEN) {
            // the raw measure specs are passed on; only their size bits count as measured size
            widthSize = widthMeasureSpec;
            heightSize = heightMeasureSpec;
        } else {
            // Without a positive video size the defaults above are kept, which also keeps the
            // divisions by videoWidth and videoHeight below from dividing by zero.
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

                int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

                if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
                    // Example: a 1080x1920 AT_MOST box gives 0.5625, and a 16:9 picture exceeds
                    // it, so shouldBeWider is true.
                    float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                    float displayAspectRatio;
                    // FIT_16_9 and FIT_4_3 replace the video's own ratio; every other mode keeps
                    // videoWidth/videoHeight.
                    switch (aspectRatio) {
                        case FIT_16_9:
                            displayAspectRatio = 16f / 9f;
                            break;
                        case FIT_4_3:
                            displayAspectRatio = 4f / 3f;
                            break;
                        default:
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                    }
                    // True when the target picture is wider than the available box, so width binds
                    // when fitting and height binds when filling.
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                    switch (aspectRatio) {
                        // FILL_PARENT covers the box and may exceed it: a 1080x1920 box at 16:9
                        // gives width (int)(1920*1.777…) = 3413 and height 1920.
                        case FILL_PARENT:
                            if (shouldBeWider) {
                                widthSize = (int) (heightSpecSize * displayAspectRatio);
                                heightSize = heightSpecSize;
                            } else {
                                widthSize = widthSpecSize;
                                heightSize = (int) (widthSpecSize / displayAspectRatio);
                            }
                            break;
                        // The fit modes letterbox inside the box: the same 1080x1920 box at 16:9
                        // gives width 1080 and height (int)(1080/1.777…) = 607.
                        case FIT_PARENT:
                        case FIT_16_9:
                        case FIT_4_3:
                            if (shouldBeWider) {
                                widthSize = widthSpecSize;
                                heightSize = (int) (widthSpecSize / displayAspectRatio);
                            } else {
                                widthSize = (int) (heightSpecSize * displayAspectRatio);
                                heightSize = heightSpecSize;
                            }
                            break;
                        // Any other value fits like FIT_PARENT but caps the driving side at the
                        // native size, e.g. a 1280x720 video in a 1920x1080 box stays 1280x720.
                        default:
                            if (shouldBeWider) {
                                widthSize = Math.min(videoWidth, widthSpecSize);
                                heightSize = (int) (widthSize / displayAspectRatio);
                            } else {
                                heightSize = Math.min(videoHeight, heightSpecSize);
                                widthSize = (int) (heightSize * displayAspectRatio);
                            }
                            break;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {

                    // Cross-multiplying compares the video and box shapes in integers: a 1280x720
                    // video in an exact 1000x1000 box gives 1280000 against 720000, so width stays
                    // 1000 and height becomes 720000/1280 = 562.
                    int widthSpecType = videoWidth * heightSpecSize;
                    int heightSpecType = widthSpecSize * videoHeight;
                    if (widthSpecType < heightSpecType) {
                        widthSize = widthSpecType / videoHeight;
                        heightSize = heightSpecSize;

                    } else if (widthSpecType > heightSpecType) {
                        widthSize = widthSpecSize;
                        heightSize = heightSpecType / videoWidth;
                    } else {
                        widthSize = widthSpecSize;
                        heightSize = heightSpecSize;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    int specWidth = widthSpecSize;
                    int specHeight = heightSpecSize;
                    // Width is fixed and height follows the video ratio (720*1000/1280 = 562 for a
                    // 1280x720 video at width 1000); the AT_MOST cap can cut height without
                    // changing width, so the result may differ from the video shape.
                    heightSize = videoHeight * specWidth / videoWidth;
                    widthSize = specWidth;
                    if (heightSpecMode == MeasureSpec.AT_MOST && heightSize > specHeight) {
                        heightSize = specHeight;
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    heightSize = heightSpecSize;
                    // The same with height fixed: a 1280x720 video at exact height 360 gets width
                    // 1280*360/720 = 640, trimmed to an AT_MOST width limit if that limit is
                    // smaller.
                    widthSize = videoWidth * heightSpecSize / videoHeight;
                    if (widthSpecMode == MeasureSpec.AT_MOST && widthSize > widthSpecSize) {
                        widthSize = widthSpecSize;
                    }
                } else {
                    // Neither side is exact: start at native size, shrink to an AT_MOST height
                    // keeping the ratio, then to an AT_MOST width; e.g. 1920x1080 within 800x600
                    // becomes 1066x600, then 800x450.
                    widthSize = videoWidth;
                    heightSize = videoHeight;
                    if (heightSpecMode == MeasureSpec.AT_MOST && heightSize > heightSpecSize) {
                        heightSize = heightSpecSize;
                        widthSize = videoWidth * heightSize / videoHeight;
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && widthSize > widthSpecSize) {
                        widthSize = widthSpecSize;
                        heightSize = videoHeight * widthSize / videoWidth;
                    }
                }
            }
        }
        // Required before onMeasure returns; View.measure throws an IllegalStateException if it is
        // missing.
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * Stores the mode only; the new value takes effect at the next measure pass.
     */
    public void setCurrentAspectRatio(int adaptRatio) {
        this.aspectRatio = adaptRatio;
    }



}
