/*
 * Shows a QR code for a given text in a square ImageView whose side is fixed at construction.
 * loadQrCode chooses between two paths using the shared PayConfig.productListParams. If a
 * source_url is set, that image is loaded asynchronously and combined with the code through
 * QrCodeUtil.createStyledQrCode. Otherwise a plain code is generated and its corners rounded at
 * once. roundPx only affects codes generated after it is set.
 */
package com.selsarix.vippay.view.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.view.util.QrCodeUtil;
import com.obbetia.util.imageloader.BitmapLoadCallback;
import com.obbetia.util.imageloader.ImageLoader2;

public class ProductQrView extends FrameLayout {
    private ImageView imageView;
    private int size;
    private int roundPx = 8; // 默认圆角大小

    // 设置圆角大小
    public void setRoundPx(int roundPx) {
        this.roundPx = roundPx;
    }
    public ProductQrView(Context context, int size) {
        super(context);
        this.imageView = new ImageView(context);
        this.size = size;

        // Clipping is turned off so that drawing outside the child's bounds or into padding stays
        // visible.
        setClipToPadding(false);
        setClipChildren(false);
        addView(imageView, new LayoutParams(size, size));
    }


    public void loadQrCode(final String content) {
        // 配置了图片地址时先加载图片，再生成带图片的二维码；否则生成普通圆角二维码
        if (PayConfig.productListParams!=null&& !TextUtils.isEmpty(PayConfig.productListParams.source_url)){
            ImageLoader2.getInstance()
                    .with(getContext())
                    .load(PayConfig.productListParams.source_url)
                    .getBitmap(new BitmapLoadCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String s) {
                            // post queues the work on this view's UI thread, so the ImageView is
                            // only touched there, whichever thread delivered the bitmap.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // The output width and height both come from size, so the code
                                    // stays square at the view's size. The loaded image's own
                                    // width is passed as the final argument.
                                    Bitmap qrBitmap = QrCodeUtil.createStyledQrCode(
                                        content,
                                        size,  // 最终尺寸
                                        size,
                                        bitmap,
                                        false,
                                        roundPx,
                                            bitmap.getWidth()
                                    );

                                    imageView.setImageBitmap(qrBitmap);
                                }
                            });
                        }

                        // When loading fails nothing is drawn, but the view is still made visible,
                        // leaving an empty frame.
                        @Override
                        public void onLoadFailed(String s) {
                        }
                    });
        }else {
            Bitmap b = QrCodeUtil.createQrCode(content, size, size);
            imageView.setImageBitmap(QrCodeUtil.roundCorners(b,roundPx));
        }
        // This runs immediately on both paths, so on the image path the view becomes visible
        // before the bitmap arrives.
        setVisibility(View.VISIBLE);
    }
}
