package com.melvinor.image;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtils {

    /**
     * The clockwise rotation the photo's EXIF orientation asks for: 0, 90, 180 or 270; 0 when the
     * file has none or cannot be read.
     */
    public static int getRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
