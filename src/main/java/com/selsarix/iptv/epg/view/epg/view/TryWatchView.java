/*
 * Builds the trial-watch overlay and switches it on a timer between two looks: a small
 * text-reminder pill and a bottom-right panel with a background image, captions and a pay QR code.
 * The constructor splits the trial time into a text phase and a QR phase and builds both layouts,
 * but adds neither to the view. refreshQrAndBg fills the panel and starts the cycle through
 * toggleDisplay. After that, RefreshHandler messages with what == 1 call toggleDisplay again to
 * flip the mode. Each switch updates the presenter's trySeeShowing flag and reports a show event.
 * release stops the timer and frees the bitmap and the image load.
 */
package com.selsarix.iptv.epg.view.epg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.iptv.epg.presenter.EpgPresenter;
import com.selsarix.iptv.epg.view.movie.QrCodeUtil;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.api.SkyRoundImageView;
import com.obbetia.util.imageloader.ImageLoadListener;
import com.obbetia.util.imageloader.ImageLoader2;

import java.lang.ref.WeakReference;

/**
 * Trialing watching to login,qr 、remind txt
 */
public class TryWatchView extends FrameLayout {

    /**
     * Scaled sizes; bgWidth and bgHeight serve both as the view's layout size and as the decode
     * size for the background load, so the image matches its view.
     */
    private int bgWidth = ScreenUtil.scale(290);
    private int bgHeight = ScreenUtil.scale(414);
    private int cornerRadius = ScreenUtil.scale(18);
    private int qrSize = ScreenUtil.scale(250);
    private int qrMargin = ScreenUtil.scale(10);

    /**
     * Remembered so release can cancel this load and clear the view; it stays unset when no
     * background URL was given.
     */
    private String bgUrl;
    private Bitmap qrBitmap;


    private EpgPresenter presenter;


    private FrameLayout qrLayout;
    private View bgView;

    private CCTextView trialingText;
    private CCTextView scanReminderText;

    private FrameLayout qrFrame;
    private SkyRoundImageView qrImage;
    private TextView qrLoadingText;
    private TextRemindLayout textRemindLayout;

    /**
     * The mode the next toggleDisplay call will show; toggleDisplay flips it after each switch.
     */
    private boolean showQr = false;
    private long allTimeMillis;

    /**
     * Length of the text-only phase: 2 × 60 × 1000 = 120000 ms.
     */
    private long pureTextShowTime = 2*60*1000;
    /**
     * Length of the QR phase; it stays 0 unless the trial is longer than the text phase, and at 0
     * the cycle never leaves the text view.
     */
    private long qrShowTime = 0;

    private RefreshHandler handler;


    public TryWatchView(@NonNull Context context, long timeInSecond, EpgPresenter presenter) {
        super(context);
        this.presenter = presenter;
        allTimeMillis = timeInSecond * 1000;
        // For timeInSecond 300: allTimeMillis = 300000, qrShowTime = 300000 − 120000 = 180000. For
        // 100 seconds, 100000 is not above 120000, so qrShowTime stays 0.
        if(allTimeMillis > pureTextShowTime) {
            qrShowTime = allTimeMillis - pureTextShowTime;
        }
        // The handler holds this view weakly, so a pending delayed message does not keep the view
        // reachable.
        handler = new RefreshHandler(this);
        Logger.info("TryWatchView", "TryWatchView init" + timeInSecond + "\r\n"
                        + "allTimeMillis=" + allTimeMillis + "\r\n"
                        + "mPureTxtShowTimeInMillis=" + pureTextShowTime + "\r\n"
                        + "mQrCodeShowTimeInMillis=" + qrShowTime);
        // Both layouts are only built here; nothing is attached to this view until toggleDisplay
        // runs.
        buildQrLayout();
        initTextRemindLayout();
    }


    private void buildQrLayout() {

        qrLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, UIUtil.getResolutionValue(60), UIUtil.getResolutionValue(60));
        qrLayout.setLayoutParams(layoutParams);

        bgView = ImageLoader2.getInstance().createImageView(getContext());
        FrameLayout.LayoutParams bgLayoutParam = new FrameLayout.LayoutParams(bgWidth, bgHeight);
        bgView.setLayoutParams(bgLayoutParam);
        qrLayout.addView(bgView);

        FrameLayout.LayoutParams trialingpatam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        trialingpatam.topMargin = UIUtil.getResolutionValue(45);
        trialingpatam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        trialingText = new CCTextView(getContext());
        trialingText.setLayoutParams(trialingpatam);
        trialingText.setTypeface(Typeface.DEFAULT_BOLD);
        trialingText.setTextSize(UIUtil.getTextDpiValue(26));
        trialingText.setTextColor(ResourceUtils.getColor2(R.color.c_7a));
        trialingText.setGravity(Gravity.CENTER);
        trialingText.setSingleLine();
        trialingText.setText(R.string.str_trialing);
        // The two captions start hidden and are shown only when refreshQrAndBg gets no background
        // URL, so they sit on the plain fallback background.
        trialingText.setVisibility(View.GONE);
        trialingText.getPaint().setFakeBoldText(true);


        FrameLayout.LayoutParams remindpatam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        remindpatam.topMargin =  UIUtil.getResolutionValue(86);
        remindpatam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        scanReminderText = new CCTextView(getContext());
        scanReminderText.setLayoutParams(remindpatam);
        scanReminderText.setTextSize(UIUtil.getTextDpiValue(21));
        scanReminderText.setTextColor(ResourceUtils.getColor2(R.color.c_7a));
        scanReminderText.setGravity(Gravity.CENTER);
        scanReminderText.setSingleLine();
        scanReminderText.setText(R.string.str_scan_reminder);
        scanReminderText.setVisibility(View.GONE);

        qrLayout.addView(trialingText);
        qrLayout.addView(scanReminderText);

        qrFrame = new FrameLayout(getContext());
        FrameLayout.LayoutParams qrLayoutParams = new FrameLayout.LayoutParams(qrSize, qrSize);
        qrLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        qrLayoutParams.bottomMargin = UIUtil.getResolutionValue(20);
        qrFrame.setLayoutParams(qrLayoutParams);

        qrImage = new SkyRoundImageView(getContext());
        FrameLayout.LayoutParams qrImageLayoutParams = new FrameLayout.LayoutParams(qrSize, qrSize);
        qrImageLayoutParams.gravity = Gravity.CENTER;
        qrImage.setLayoutParams(qrImageLayoutParams);
        qrImage.setRoundType(SkyRoundImageView.ROUNDTYPE.ALL);
        qrImage.setCornerRadiu(UIUtil.getResolutionValue(16));

        // A failure to set the white rounded background is printed and ignored; the QR image is
        // still added.
        try{
            qrImage.setBackgroundResource(R.drawable.b_16_conner_white);
        }catch (Exception e){
            e.printStackTrace();
        }


        qrLoadingText = new TextView(getContext());
        // A generated id lets refreshQrAndBg look the loading text up inside qrFrame to see
        // whether it is still attached.
        qrLoadingText.setId(View.generateViewId());
        qrLoadingText.setTypeface(Typeface.DEFAULT_BOLD);
        qrLoadingText.setTextSize(UIUtil.getTextDpiValue(24));
        qrLoadingText.setTextColor(Color.BLACK);
        qrLoadingText.setGravity(Gravity.CENTER);
        qrLoadingText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        qrLoadingText.setSingleLine();
        qrLoadingText.setText(R.string.str_loading_qr_code);
        qrLoadingText.getPaint().setFakeBoldText(true);

        qrFrame.addView(qrImage);
        qrFrame.addView(qrLoadingText);
        qrLayout.addView(qrFrame);
    }


    public void refreshQrAndBg(String bgUrl, String payQrUrl) {

        Logger.info("TryWatchView", "refreshQrAndBg---mQrCodeShowTimeInMillis: mPureTxtShowTimeInMillis:"+pureTextShowTime + "\n"
                +"bgUrl:" + bgUrl +" ##"+"qrUrl:" + payQrUrl);
         // Resets the cycle so the text reminder is shown first. If a toggle message is already
         // pending, toggleDisplay returns without flipping, and the pending tick then shows the
         // text view.
         showQr = false;
        if (TextUtils.isEmpty(bgUrl)) {
            bgView.setBackgroundResource(R.drawable.b_black_15_corner);
            trialingText.setVisibility(View.VISIBLE);
            scanReminderText.setVisibility(View.VISIBLE);
        } else {
            trialingText.setVisibility(View.GONE);
            scanReminderText.setVisibility(View.GONE);

            this.bgUrl = bgUrl;
            // Loads the background at the panel size with a centre crop and rounded corners; the
            // fallback drawable acts as the placeholder.
            ImageLoader2.getInstance().with(getContext())
                    .load(Uri.parse(bgUrl))
                    .resize(bgWidth, bgHeight)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .topLeftRadius((float) cornerRadius)
                    .topRightRadius((float) cornerRadius)
                    .bottomLeftRadius(cornerRadius)
                    .bottomRightRadius(cornerRadius)
                    .placeholder(R.drawable.b_black_15_corner)
                    .listener(new ImageLoadListener() {
                        @Override public void onImageSize(String url, int width, int height) {
                            Logger.info("TryWatchView","onFinal");

                        }

                        @Override public void onError(String s, Throwable throwable) {
                            Logger.info("TryWatchView","onFailed");
                            // On a failed load the fallback background is set, so the panel is
                            // never left empty.
                            bgView.setBackgroundResource(R.drawable.b_black_15_corner);
                        }
                    })
                    .into(bgView);
        }


        // The loading text is taken out once a QR code exists and put back when the URL is empty.
        // This check keeps it from being added twice, since adding a view that already has a
        // parent throws IllegalStateException.
        boolean isAddLoadingView = qrFrame.findViewById(qrLoadingText.getId()) != null;
        if (TextUtils.isEmpty(payQrUrl)) {
            qrImage.setImageResource(R.drawable.defaule_qr_code);
            if (!isAddLoadingView) {
                qrFrame.addView(qrLoadingText);
            }
        } else {
            // The QR bitmap is generated locally from the URL at qrSize with qrMargin and kept so
            // release can recycle it.
            qrBitmap = QrCodeUtil.createQrCode(payQrUrl, qrSize, qrSize, qrMargin);
            qrImage.setImageBitmap(qrBitmap);

            if (isAddLoadingView) {
                qrFrame.removeView(qrLoadingText);
            }
        }
        toggleDisplay();
    }


    private void initTextRemindLayout(){
        Logger.info("TryWatchView","initTextRemindLayout----");
        textRemindLayout = new TextRemindLayout(getContext());

        // The cast works because TextRemindLayout's constructor already set
        // FrameLayout.LayoutParams of 499×54; only gravity and margins are changed here, placing
        // the pill top right.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) textRemindLayout.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.setMargins(0 ,ScreenUtil.scale(60) , ScreenUtil.scale(80),0);
        textRemindLayout.setLayoutParams(layoutParams);
    }

    private void showQrView() {
        Logger.info("TryWatchView","addQrView---showAddQrView:" + showQr);
        if(presenter != null){
            // The flag is cleared while the QR panel is up; showTextRemindView sets it to true.
            presenter.trySeeShowing.set(false);
        }
        // Only one of the two layouts is attached at a time; each switch clears the view first.
        removeAllViews();
        if(showQr){
            addView(qrLayout);
            //statics
            WebChannelInfo currChannelInfo = ChannelManager.getInstance().getCurrChannelInfo();
            // The panel is already attached at this point, so a missing current channel only skips
            // the statistics report.
            if(currChannelInfo == null){
                Logger.error("TryWatchView","onTrailerQrShow, currChannelInfo is null");
                return;
            }
            StatUtils.reportTryWatchQrShow(EpgDataApi.getInstance().getProvinceCode(), currChannelInfo.ccChannelId, currChannelInfo.thirdChannelId, currChannelInfo.getCurProgramInfo());
        }
    }

    private void showTextRemindView() {
        Logger.info("TryWatchView" ,"addTextRemindView----showAddQrView:" + showQr);
        removeAllViews();
        if(!showQr){
            addView(textRemindLayout);
            if(presenter != null){
                presenter.trySeeShowing.set(true);
            }
            Logger.info("TryWatchView","onTrailerTextShow, start");
            //statics
            WebChannelInfo currChannelInfo = ChannelManager.getInstance().getCurrChannelInfo();
            if(currChannelInfo == null){
                Logger.error("TryWatchView","onTrailerTextShow, currChannelInfo is null");
                return;
            }
            StatUtils.reportTryWatchWordShow(EpgDataApi.getInstance().getProvinceCode(), currChannelInfo.ccChannelId, currChannelInfo.thirdChannelId, currChannelInfo.getCurProgramInfo());
        }
    }


    /**
     * Cancels every pending toggle message first so no callback runs on a released view. It then
     * clears the presenter flag and drops the presenter.
     */
    public void release() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if(presenter != null){
            presenter.trySeeShowing.set(false);
        }
        presenter = null;
        if (qrBitmap != null) {
            // The recycled bitmap is not cleared from qrImage, so this view should not be drawn
            // again after release.
            qrBitmap.recycle();
            System.gc();
        }

        // Only a load that was actually started from a URL is cancelled and cleared.
        if (!TextUtils.isEmpty(bgUrl)) {
            ImageLoader2.getInstance().cancelLoad(bgUrl);
            ImageLoader2.getInstance().clear(bgView);
        }

        removeAllViews();
    }

    /**
     * 定时交替展示二维码/文字提示
     */
    private void toggleDisplay(){
        Logger.info("TryWatchView","startCircleShow-- showAddQrView:" + showQr);
        // If a switch is already scheduled, the call is ignored and showQr stays as it is, so a
        // refresh never doubles the timer.
        if(handler.hasMessages(1)){
            return;
        }
        // With 300 s of trial time: text is shown and a tick is queued in 120000 ms; that tick
        // shows the QR and queues the next one in 180000 ms; the text then comes back, and so on.
        // With qrShowTime 0 no tick is queued and the text stays.
        if(showQr){
            showQrView();
            // With the field at its initial two minutes this check passes, and the delay used is
            // the QR phase length.
            if(pureTextShowTime > 0)
                handler.sendEmptyMessageDelayed(1,qrShowTime);
        }else{
            showTextRemindView();
            if(qrShowTime > 0)
                handler.sendEmptyMessageDelayed(1,pureTextShowTime );
        }
        // Flipped after scheduling, so the queued tick shows the other mode.
        showQr  = !showQr;

    }



    /**
     * Fixed-size rounded pill with a thin stroke that shows a single bundled trial-watch image
     * centred inside it.
     */
    private static class TextRemindLayout extends FrameLayout {


        public TextRemindLayout(@NonNull Context context) {
            super(context);
            // These params are read back and adjusted by initTextRemindLayout, so they must be
            // FrameLayout.LayoutParams.
            setLayoutParams(new LayoutParams(ScreenUtil.scale(499), ScreenUtil.scale(54)));
            BorderDrawable drawable = new BorderDrawable(getContext());
            drawable.setFillColor(ResourceUtils.getColor2(R.color.c_mask_card));

            drawable.setStrokeWidth(ScreenUtil.scale(1));
            drawable.setStrokeColorRes(R.color.c_area_stroke);
            drawable.setRadius((float) ScreenUtil.scale(99));

            setBackground(drawable);

            View imgeView = ImageLoader2.getInstance().createImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ScreenUtil.scale(435),ScreenUtil.scale(40));
            layoutParams.gravity = Gravity.CENTER;
            addView(imgeView, layoutParams);
            ImageLoader2.getInstance().with(context)
                    .loadResource(R.mipmap.icon_trywatch)
                    .resize(ScreenUtil.scale(435) , ScreenUtil.scale(40))
                    .into(imgeView);

        }


    }


    private static class RefreshHandler extends Handler {
        private WeakReference<TryWatchView> viewRef;

        private RefreshHandler(TryWatchView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    Logger.debug("TryWatchView", "REFRESH_LAYOUT--------------------");
                    try {
                        // If the view has already been collected, the message is dropped; any
                        // exception from the toggle is printed rather than passed up to the
                        // looper.
                        if(viewRef.get()!= null){
                            viewRef.get().toggleDisplay();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
