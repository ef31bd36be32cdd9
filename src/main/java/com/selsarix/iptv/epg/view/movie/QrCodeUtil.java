/*
 * Renders text as a black-on-white QR code bitmap using ZXing. createQrCode encodes at the
 * requested size with UTF-8 and the highest error correction level. applyMargin then crops the
 * result to its dark area and pads it with the caller's margin. The cropped matrix is copied pixel
 * by pixel into an ARGB_8888 bitmap, and any exception along the way yields null.
 */
package com.selsarix.iptv.epg.view.movie;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {

    /**

     * 生成二维码的bitmap

     */

    public static Bitmap createQrCode(String content,int width,int height,int margin){

        try {
            Hashtable<EncodeHintType,Object> hs = new Hashtable<EncodeHintType,Object>();
            hs.put(EncodeHintType.CHARACTER_SET,"utf-8");
            hs.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hs.put(EncodeHintType.MARGIN,1);

            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE,width,height,hs);
            martix = applyMargin(martix,margin);
            // The bitmap takes the cropped size, not the requested one: a dark area 250 wide with
            // margin 10 gives 250 + 2 × 10 = 270.
            width = martix.getWidth();
            height = martix.getHeight();
            int[] pixels = new int[width*height];

            for(int y=0;y<height;y++){

                for(int x=0;x<width;x++){

                    if(martix.get(x, y)){

                        // Set modules become opaque black and the rest opaque white, stored row by
                        // row at y*width+x to match the stride given to setPixels.
                        pixels[y*width+x] = 0xff000000;

                    }else{
                        pixels[y*width+x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据白边大小，处理二维码内容
     * @param margin 二维码白边大小
     */
    private static BitMatrix applyMargin(BitMatrix matrix, int margin){
        int size = 2 * margin;
        BitMatrix outputMatrix;
        int[] enclosingRectangle = matrix.getEnclosingRectangle();
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2] + size;
        int height = enclosingRectangle[3] + size;

        outputMatrix = new BitMatrix(width, height);
        outputMatrix.clear();

        for (int x = margin; x < width - margin; x++) {
            for (int y = margin; y < height - margin; y++) {
                // Output (x, y) reads source (x - margin + left, y - margin + top), so the dark
                // area's top-left corner lands at (margin, margin) and the border stays clear.
                if (matrix.get(x-margin+left, y-margin+top)) {
                    outputMatrix.set(x, y);
                }
            }
        }
        return outputMatrix;
    }

}
