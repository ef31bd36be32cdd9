package com.selsarix.vippay.view.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilTest {

    private static final String PAY_URL = "http://127.0.0.1:8080/pay/qr1?product_id=101";

    @Test
    public void payQrScansBackToItsUrlWithAQuietZoneOfTenModules() throws Exception {
        Bitmap qr = QrCodeUtil.createQrCode(PAY_URL, 200, 200);

        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        BitMatrix code = new QRCodeWriter().encode(PAY_URL, BarcodeFormat.QR_CODE, 200, 200, hints);
        int[] rect = code.getEnclosingRectangle();
        assertEquals(rect[2] + 2 * 10, qr.getWidth());
        assertEquals(rect[3] + 2 * 10, qr.getHeight());

        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(PAY_URL, new QRCodeReader().decode(scanned).getText());
    }
}
