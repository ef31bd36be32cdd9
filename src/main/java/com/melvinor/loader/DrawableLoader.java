/*
 * Builds a Drawable from an image file on disk, applying the rotation that ImageUtils reports for
 * that file so the image shows upright. The resource id only gates the load: it must name a
 * drawable-type resource in the SkyContext context, and the resource itself is never drawn.
 */
package com.melvinor.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.melvinor.image.ImageUtils;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.io.File;

public class DrawableLoader {
    /**
     * Returns null when the path is empty or the file is missing, or when resId is not of type
     * drawable.
     */
    public static Drawable loadDrawable(@DrawableRes int resId, String localPath) {
        if (!fileExists(localPath))
            return null;
        Drawable drawable = null;
        String name = getResourceEntryName2(resId, "drawable");
        if (!TextUtils.isEmpty(name)) {
            int degree = ImageUtils.getRotationDegree(localPath);
            if (fileExists(localPath)) {
                // A zero rotation needs no bitmap copy, so the file is loaded directly.
                if (degree == 0) {
                    drawable = Drawable.createFromPath(localPath);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);

                    // A new bitmap is drawn through the rotation matrix with filtering on; at 90
                    // degrees, a 400x300 source becomes 300x400.
                    Bitmap rotatedBitmap =
                            Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    drawable = new BitmapDrawable(null, rotatedBitmap);
                }
            }
        }
        return drawable;
    }

    private static boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * Returns the entry name only when the id's type matches aimType, ignoring case; an unknown id
     * makes getResourceTypeName throw Resources.NotFoundException.
     */
    private static String getResourceEntryName2(int resId, String aimType) {
        Context context = SkyContext.getContext();
        String type = context.getResources().getResourceTypeName(resId);
        if (aimType.equalsIgnoreCase(type))
            return context.getResources().getResourceEntryName(resId);
        return null;
    }
}
