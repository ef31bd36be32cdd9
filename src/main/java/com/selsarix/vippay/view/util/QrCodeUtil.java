/*
 * Builds QR code bitmaps with ZXing and decorates them. createQrCode encodes text into a pixel
 * matrix, trims the encoder's margin and adds a fixed white border. overlayCentered can then place
 * a logo, optionally framed by addSolidBorder, at one fifth of the code's width.
 * createStyledQrCode chains these with appendBottomRow, which adds a row of scaled images under
 * the code, and roundCorners, which clips the result to a rounded rectangle. The helpers return
 * null for a null base image and pass it through unchanged for a missing addition, so a failed
 * encoding yields null at the end of the chain.
 */
package com.selsarix.vippay.view.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.selsarix.engine.util.ScreenUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码的创建工具类
 */
public class QrCodeUtil {

    /**
     * 创建二维码
     */
    public static Bitmap createQrCode(String url, int qrCodeWidth, int qrCodeHeight){
        //生成二维码
        Bitmap bitmap = null;
        // Hints: UTF-8 text, error correction level Q, which tolerates part of the code being
        // hidden (as by a centered logo), and a one-module margin that addQuietZone crops away
        // anyway.
        QRCodeWriter encoder = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        try {
            // The writer scales modules to the requested size, so the matrix is in pixels and the
            // zone of 10 adds 10 pixels per side; the final bitmap is the cropped code plus 20 in
            // each direction.
            BitMatrix qrcodeMatrix = encoder.encode(url, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hints);
            //给二维码添加空白的外边
            int zone = 10;
            qrcodeMatrix = addQuietZone(qrcodeMatrix, zone);

            int width = qrcodeMatrix.getWidth();
            int height = qrcodeMatrix.getHeight();

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (qrcodeMatrix.get(x, y)) {
                        // Set cells become black and unset cells white; RGB_565 has no alpha
                        // channel, so the zero value renders as opaque black.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels,0, width,
                    width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // On WriterException the trace is printed and bitmap stays null, so null is returned.
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * 创建带指定空白边距的二维码
     * @param borderSpace 二维码四周空白的宽度
     */
    public static Bitmap createQrCodeWithSize(String url, int qrCodeWidth, int qrCodeHeight, int borderSpace){
        //生成二维码
        Bitmap bitmap = null;
        QRCodeWriter encoder = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        try {
            BitMatrix qrcodeMatrix = encoder.encode(url, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight, hints);
            //给二维码添加空白的外边
            qrcodeMatrix = addQuietZone(qrcodeMatrix, borderSpace);

            int width = qrcodeMatrix.getWidth();
            int height = qrcodeMatrix.getHeight();

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (qrcodeMatrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels,0, width,
                    width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * 二维码加logo
     * @param qrCodeWidth 二维码的宽度
     * @param qrCodeHeight 二维码的高度
     */
    public static Bitmap createQrCodeWithLogo(String url, int qrCodeWidth, int qrCodeHeight,
                                              Bitmap src, boolean isAddBorder) {

        //生成二维码
        Bitmap bitmap = createQrCode(url, qrCodeWidth, qrCodeHeight);

        // If createQrCode returned null, overlayCentered returns null in either branch.
        if(isAddBorder){
            //添加logo的边框
            Bitmap qrCodeBitmapWithBorder =  addSolidBorder(0xffffffff, src, (int) ScreenUtil.scaleTextSize(3));
            //在二维码上面增加图片
            return overlayCentered(bitmap, qrCodeBitmapWithBorder);

        } else {
            //在二维码上面增加图片
            return overlayCentered(bitmap, src);
        }
    }


    /**
     * 创建带logo、底部图片及圆角的二维码
     *
     * @param qrCodeWidth 二维码的宽度
     * @param qrCodeHeight 二维码的高度
     */
    public static Bitmap createStyledQrCode(String url, int qrCodeWidth, int qrCodeHeight,
                                            Bitmap src, boolean isAddBorder,
                                            float roundRadius, int imgSize,  Bitmap... bms){

        //1. 创建中间有logo的二维码
        Bitmap bitmap = createQrCodeWithLogo(url, qrCodeWidth, qrCodeHeight, src, isAddBorder);

        //2. 创建中间有logo二维码和底部有小图片后的二维码
        Bitmap appendBottomBitmap = appendBottomRow(bitmap, imgSize, bms);

        //3. 创建圆角二维码
        return roundCorners(appendBottomBitmap ,roundRadius);
    }


    /**
     * 添加颜色边框
     *
     * @param color 边框的颜色
     * @param bitmap 添加边框的图片
     * @param borderSize  边框的宽度 单位是PX
     */
    public static Bitmap addSolidBorder(final int color,
                                        final Bitmap bitmap, final int borderSize) {
        // A null input returns null before getWidth is reached.
        if (bitmap == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setColor(color);

        // The canvas grows by borderSize in total, not per side, and the image is drawn at
        // borderSize/2: with borderSize 3, left and top get 1 pixel of border, and right and
        // bottom get 2.
        final int w = bitmap.getWidth() + borderSize;
        final int h = bitmap.getHeight() + borderSize;

        Bitmap newBmp = Bitmap.createBitmap(w, h, bitmap.getConfig());

        Canvas canvas = new Canvas(newBmp);
        // Fills the whole canvas with the border color; the image drawn on top leaves only the
        // surrounding strip visible.
        canvas.drawRect(0, 0, w, h, paint);

        float left = 0 + borderSize / 2;
        float top = 0 + borderSize / 2;
        canvas.drawBitmap(bitmap, left, top, paint);

        return newBmp;
    }


    /**
     * 图片设置圆角
     */
    public static Bitmap roundCorners(final Bitmap source, final float roundPx) {
        if (source == null) {
            return null;
        }
        final int width = source.getWidth();
        final int height = source.getHeight();

        // ARGB_8888, so the corners cut off below can be transparent.
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(target);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx2 = roundPx;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);

        // The rounded rectangle serves only as a mask: with SRC_IN the source is kept only where
        // the mask has alpha, so the gray never shows and the corners outside the curve stay
        // transparent.
        canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return target;
    }


    /**
     * 方法作用: 将多张图片缩放后添加到原始图片的底部
     *
     * @param inBitmap 原始图片
     * @param mImageSize 缩放图片的尺寸
     * @param bitmaps 在图片底部的多张图片
     */
    public static Bitmap appendBottomRow(Bitmap inBitmap,
                                         int mImageSize,//图片的尺寸
                                         Bitmap... bitmaps) {


        if (inBitmap == null) {
            return null;
        }

        if (bitmaps == null || bitmaps.length == 0) {
            // With no extra images, the input itself is returned, not a copy.
            return inBitmap;
        }

        final int inBitmapWidth = inBitmap.getWidth();
        final int inBitmapHeight = inBitmap.getHeight();

        int count = bitmaps.length;

        final int width = inBitmapWidth;
        // Adds one image height plus a scaled gap of 10 to the input's height.
        final int height = inBitmapHeight + mImageSize + ScreenUtil.scaleSize(10);// 10  底部图片与原始图片间距
        Paint paint;

        // 左边位置的开始
        int left = (inBitmapWidth - ScreenUtil.scaleSize(10) * (count -1) - mImageSize * (count ))  / 2;

        Bitmap newBm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(newBm);

            paint = new Paint();
            paint.setColor(0xffffffff);
            canvas.drawRect(0, 0, width, height, paint);
            canvas.drawBitmap(inBitmap, 0f, 0f, null);

            float scale;
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = bitmaps[i];
                // Scales each image so its width becomes mImageSize, keeping its aspect ratio.
                scale = (float) (mImageSize * 1.0 / bitmap.getWidth());

                Matrix matrix = new Matrix();
                matrix.preScale(scale, scale);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, false);

                canvas.drawBitmap(newBitmap,
                        mImageSize * i + ScreenUtil.scaleSize(10) * i + left, inBitmapHeight,
                        null);

                // Recycles the caller's images after their scaled copies are drawn, so callers
                // cannot draw them again after this call.
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            // Restore canvas
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // Any exception while drawing makes the method return null rather than a partly drawn
            // bitmap.
            newBm = null;
        }


        return newBm;
    }


    /**
     * 将其他图片覆盖在原始图片上 中心对齐
     *
     * @param original 父图片
     * @param cover 设置在父图片上的图片
     * @return 覆盖了cover图片的父图片
     */
    public static Bitmap overlayCentered(final Bitmap original, final Bitmap cover) {

        if (original == null) {
            return null;
        }

        if (cover == null) {
            return original;
        }


        Bitmap newBitmap = null;

        int width = original.getWidth();
        int height = original.getHeight();

        int coverWidth = cover.getWidth();
        int coverHeight = cover.getHeight();

        // Makes the cover one fifth of the code's width: a 500-pixel code and a 200-pixel logo
        // give 100 / 200 = 0.5.
        final float scale = (width * 1.0f / 5f ) / coverWidth;

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(target);
            canvas.drawBitmap(original, 0, 0, null);

            // The cover is drawn at its unscaled centered position, and its center coincides with
            // the pivot, so it stays centered after scaling.
            canvas.scale(scale, scale, width / 2, height / 2);
            canvas.drawBitmap(cover, (width - coverWidth) / 2,
                    (height - coverHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            // Restore canvas
            canvas.restore();
            newBitmap = target;
        } catch (Exception e) {
            // On an exception newBitmap stays null and null is returned.
            e.getStackTrace();
        }
        return newBitmap;
    }


    /**
     * 给二维码添加空白部分
     * @param zoneSize 四周空白的宽度
     */
    private static BitMatrix addQuietZone(BitMatrix missingZone, int zoneSize) {
        // zoneSize counts matrix cells, which here are pixels because the writer already scaled to
        // the requested size.
        int quietSize = zoneSize;

        // The matrix is cropped to its enclosing rectangle, then copied into a new one with
        // zoneSize cells of empty space on each side.
        int[] rec = missingZone.getEnclosingRectangle();
        // The result holds left, top, width and height.
        int width = rec[2];
        int height = rec[3];

        int newWidth = width + quietSize * 2;
        int newHeight = height + quietSize * 2;

        // The new matrix starts empty; only cells set in the cropped area are copied, shifted by
        // quietSize on both axes, so the border stays unset and renders white.
        BitMatrix newMatrix = new BitMatrix(newWidth, newHeight);
        newMatrix.clear();

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (missingZone.get(rec[0] + i, rec[1] + j)) {
                    newMatrix.set(i + quietSize, j + quietSize);
                }
            }
        }
        return newMatrix;
    }
}
