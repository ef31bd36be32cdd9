/*
 * Shows a login screen made of an optional poster image and a QR code placed at coordinates
 * supplied by LoginQrInfo. The constructor adds both views hidden. show reveals the poster when
 * bgUrl is non-empty. When qrContent is non-empty, show sizes and positions the QR view, encodes
 * the bitmap on a background task and hands it back to the UI thread. When qrContent is empty, a
 * fixed error text is placed near where the QR would have been.
 */
package com.selsarix.vippay.view.gift.view.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.view.gift.data.LoginQrInfo;
import com.selsarix.vippay.view.gift.base.MyFrameLayout;
import com.selsarix.vippay.view.util.QrCodeUtil;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.concurrent.Callable;

public class SkyThirdLoginView extends MyFrameLayout implements ThirdLoginView {
    
    private CCTextView errorTextView;
    private View posterView;
    private ImageView qrImageView;
    /**
     * Kept for the image loader and for the UI-thread hop in show; the cast there requires the
     * constructor's context to be an Activity.
     */
    private Context context2;
    
    public SkyThirdLoginView(Context context){
        super(context);
        context2 = context;
        posterView = ImageLoader2.getInstance().createImageView(context);
        posterView.setVisibility(View.GONE);
        // The poster is 1920 by 1080 design units run through ScreenUtil.scaleSize, and it is
        // added first, so later children draw over it.
        addView(posterView, new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1920), ScreenUtil.scaleSize(1080)));
        
        qrImageView = new ImageView(context);
        qrImageView.setVisibility(View.GONE);
        addView(qrImageView);
    }
    
    @Override
    public void show(final LoginQrInfo info) {
        ProxyLog.debug("ccapi-vip", "SkyThirdLoginView show: " + (info == null ? "null" : info.toString()));
        
        if (info != null) {
            if (!TextUtils.isEmpty(info.bgUrl)) {
                posterView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().with(context2).load(Uri.parse(info.bgUrl)).into(posterView);
            }
    
            if (!TextUtils.isEmpty(info.qrContent)) {
                qrImageView.setVisibility(View.VISIBLE);
                // Makes the QR view the last child so it draws above the poster.
                qrImageView.bringToFront();
                // qrSize sets the view size here and the bitmap width and height below. For
                // example, qrSize 300, qrLeft 100 and qrTop 50 give a 300 by 300 view at (100,
                // 50); these margins are not scaled.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(info.qrSize, info.qrSize);
                layoutParams.leftMargin = info.qrLeft;
                layoutParams.topMargin = info.qrTop;
                updateViewLayout(qrImageView, layoutParams);
                
                // Encoding runs off the UI thread, and the image view is only touched inside
                // runOnUiThread. On failure the trace is printed and the QR view stays visible but
                // empty.
                Task.callInBackground(new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            final Bitmap bitmap = QrCodeUtil.createQrCode(info.qrContent, info.qrSize, info.qrSize);
                            ((Activity)context2).runOnUiThread(new Runnable() {
                                public void run() {
                                    qrImageView.setImageBitmap(bitmap);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        return null;
                    }
                });
            } else {
                // Created only once. A later call with empty qrContent reuses it without moving
                // it, so its position comes from the first info seen.
                if (errorTextView == null) {
                    errorTextView = new CCTextView(context2);
                    errorTextView.setTextSize(ScreenUtil.scaleTextSize(24));
                    errorTextView.setTextColor(Color.WHITE);
                    errorTextView.setText("二维码获取异常，请重试");
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Offset 10 scaled units right of and below the QR's unscaled top-left corner.
                    layoutParams.leftMargin = info.qrLeft + ScreenUtil.scaleSize(10);
                    layoutParams.topMargin = info.qrTop + ScreenUtil.scaleSize(10);
                    addView(errorTextView, layoutParams);
                }
            }
        }
    }
    
    
    @Override
    public void close() {
    
    }
    
    @Override
    public View getView() { return this; }
}
