/*
 * Shows the result of a gift request as a dialog with a title, a block of name and detail text, an
 * optional bottom hint, an optional QR code and an optional action button. onHide creates every
 * child view hidden. setModelEvent stores a GiftInfo and sends message 1 to a handler, which lays
 * out the needed views through updateLayout, fills in their text, builds the QR bitmap in the
 * background and then shows the dialog. A click on the action button passes the info's actionValue
 * to the registered ValueCallback until close clears it.
 */
package com.selsarix.vippay.view.gift.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.view.gift.base.GiftDialog;
import com.selsarix.vippay.view.gift.data.GiftInfo;
import com.selsarix.vippay.view.gift.listener.ValueCallback;
import com.selsarix.vippay.view.util.QrCodeUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class GiftResultView extends GiftDialog implements View.OnClickListener, View.OnFocusChangeListener, QrLoginView {
    /**
     * Holds the latest non-null data from setModelEvent. The handler reads it to lay out and fill
     * the views, and onClick reads it for the action value.
     */
    private GiftInfo info;

    private CCTextView titleView;
    private CCTextView hintView;
    private LinearLayout textContainer;
    private CCTextView nameView;
    private CCTextView detailView;
    private View divider;

    private FrameLayout qrContainer;
    private CCTextView qrLabel;
    private ImageView qrImage;
    private CCTextView actionButton;

    private ValueCallback listener;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs this view. It holds the view only through a weak reference.
     */
    private ResultHandler handler = new ResultHandler(this);

    public GiftResultView(Context context, int displayWidth, int displayHeight) {
        super(context, displayWidth, displayHeight);
    }

    /**
     * Builds every child view and adds it to contentLayout with visibility GONE. updateLayout
     * later replaces the params of the title, text block, divider and QR container, but the hint
     * and action button keep the positions set here.
     */
    @Override protected void onHide() {
        titleView = new CCTextView(context);
        titleView.setTextSize(ScreenUtil.scaleTextSize(44));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextWeight("t_strong_m");
        titleView.setVisibility(View.GONE);
        contentLayout.addView(titleView);

        hintView = new CCTextView(context);
        hintView.setTextSize(ScreenUtil.scaleTextSize(32));
        hintView.setTextColor(Color.WHITE);
        hintView.setVisibility(View.GONE);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        hintParams.topMargin = ScreenUtil.scaleSize(120);
        contentLayout.addView(hintView, hintParams);

        textContainer = new LinearLayout(context);
        textContainer.setVisibility(View.GONE);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        nameView = new CCTextView(context);
        nameView.setTextSize(ScreenUtil.scaleTextSize(24));
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 0, 0, ScreenUtil.scaleSize(6));
        textContainer.addView(nameView);

        detailView = new CCTextView(context);
        detailView.setTextColor(Color.WHITE);
        detailView.setTextSize(ScreenUtil.scaleTextSize(24));
        detailView.setLineSpacing(ScreenUtil.scaleSize(5), 1);

        textContainer.addView(detailView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(textContainer);

        divider = new View(context);
        divider.setBackgroundColor(452984831);
        divider.setVisibility(View.GONE);
        contentLayout.addView(divider);

        qrContainer = new FrameLayout(context);
        qrContainer.setVisibility(View.GONE);
        contentLayout.addView(qrContainer);

        qrLabel = new CCTextView(context);
        qrLabel.setTextSize(ScreenUtil.scaleTextSize(24));
        qrLabel.setTextColor(Color.WHITE);
        qrLabel.setTextWeight("t_strong_m");
        qrContainer.addView(qrLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        qrImage = new ImageView(context);
        // The image sits 40 scaled units below the top of the QR container, under the label that
        // shares the same FrameLayout.
        FrameLayout.LayoutParams qrImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        qrImageParams.topMargin = ScreenUtil.scaleSize(40);
        qrContainer.addView(qrImage, qrImageParams);

        actionButton = new CCTextView(context);
        actionButton.setTextSize(ScreenUtil.scaleTextSize(28));
        actionButton.setTextColor(Color.WHITE);
        actionButton.setFocusable(true);
        actionButton.setOnClickListener(this);
        actionButton.setOnFocusChangeListener(this);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(610), ScreenUtil.scaleSize(80), Gravity.CENTER_HORIZONTAL);
        actionParams.topMargin = ScreenUtil.scaleSize(480);
        contentLayout.addView(actionButton, actionParams);
    }

    /**
     * Positions and shows the title and text block, and shows the divider and QR container only
     * when hasQr is true. All offsets go through ScreenUtil scaling, but qrWidth is used as a raw
     * pixel width. Before any data arrives it does nothing.
     */
    private void updateLayout(boolean hasButton, boolean hasBottomHint, boolean hasQr, int qrWidth) {
        if (info == null) {
            return;
        }
        // a bottom hint takes the place of the action button
        if (hasBottomHint) {
            hasButton = false;
        }

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        // Example: with a button or a bottom hint the title top margin is scaled 50, otherwise 90.
        if (hasButton || hasBottomHint) {
            titleParams.topMargin = ScreenUtil.scaleSize(50);
        } else {
            titleParams.topMargin = ScreenUtil.scaleSize(90);
        }

        titleView.setVisibility(View.VISIBLE);
        contentLayout.updateViewLayout(titleView, titleParams);

        // With a QR code the text block narrows from 900 to 617 scaled units. Starting at left 50,
        // it ends at 667, before the divider at 694 and the QR container at 730.
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(hasQr ? 617 : 900), ScreenUtil.scaleSize(270));
        textParams.leftMargin = ScreenUtil.scaleSize(50);
        // Only a button pulls the text up to 160. A hint alone leaves it at 246, because hasButton
        // has already been forced to false above.
        if (hasButton) {
            textParams.topMargin = ScreenUtil.scaleSize(160);
        } else {
            textParams.topMargin = ScreenUtil.scaleSize(246);
        }

        textContainer.setVisibility(View.VISIBLE);
        contentLayout.updateViewLayout(textContainer, textParams);

        if (hasQr) {
            FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1), ScreenUtil.scaleSize(274));
            dividerParams.leftMargin = ScreenUtil.scaleSize(694);
            if (hasButton) {
                dividerParams.topMargin = ScreenUtil.scaleSize(150);
            } else {
                dividerParams.topMargin = ScreenUtil.scaleSize(236);
            }

            divider.setVisibility(View.VISIBLE);
            contentLayout.updateViewLayout(divider, dividerParams);

            FrameLayout.LayoutParams qrContainerParams = new FrameLayout.LayoutParams(qrWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            qrContainerParams.leftMargin = ScreenUtil.scaleSize(730);
            if (hasButton) {
                qrContainerParams.topMargin = ScreenUtil.scaleSize(152);
            } else {
                qrContainerParams.topMargin = ScreenUtil.scaleSize(238);
            }

            qrContainer.setVisibility(View.VISIBLE);
            contentLayout.updateViewLayout(qrContainer, qrContainerParams);
        }

        // The button stays hidden whenever a bottom hint exists, even if buttonText is set.
        actionButton.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    @Override public void setModelEvent(GiftInfo data) {
        ProxyLog.debug("ccapi-vip", "SkyGiftGetResultView show, data: " + (data == null ? "null" : data.toString()));
        // Null data is ignored and the previous info is kept. Otherwise all view work is deferred
        // to the handler as message 1.
        if (data != null) {
            info = data;
            handler.sendEmptyMessage(1);
        }
    }

    @Override public View getView() {
        return null;
    }

    @Override public void setViewListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override public void refreshView() {
        onShow();
    }

    @Override public void close() {
        dismiss();
        // With the listener cleared, later clicks on the action button do nothing.
        listener = null;
    }

    @Override public void onClick(View view) {
        // Clicks are ignored before any data arrives or after close.
        if (info == null || listener == null) {
            return;
        }
        listener.onValue(info.actionValue);
    }

    @Override public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus changes the background; losing focus leaves it as it is.
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.b_1a_round);
        }
    }

    private static class ResultHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the view from being garbage
         * collected.
         */
        private WeakReference<GiftResultView> viewRef;

        private ResultHandler(GiftResultView giftResultView) {
            this.viewRef = new WeakReference<>(giftResultView);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            if (viewRef.get() == null) {
                return;
            }
            if (msg.what != 1) {
                return;
            }

            // These flags come straight from info, and updateLayout may still hide the button. For
            // example, buttonText "OK" with a non-empty hint gives hasButton true here, but the
            // button stays GONE.
            boolean hasButton = !TextUtils.isEmpty(viewRef.get().info.buttonText);
            boolean hasBottomHint = !TextUtils.isEmpty(viewRef.get().info.hint);
            boolean hasQr = !TextUtils.isEmpty(viewRef.get().info.qrContent);

            viewRef.get().updateLayout(hasButton, hasBottomHint, hasQr, viewRef.get().info.qrSize);
            viewRef.get().titleView.setText(viewRef.get().info.title);
            // The hint view is only made visible here, never hidden again by this handler.
            if (hasBottomHint) {
                viewRef.get().hintView.setVisibility(View.VISIBLE);
                viewRef.get().hintView.setText(viewRef.get().info.hint);
            }
            viewRef.get().nameView.setText(viewRef.get().info.name);
            viewRef.get().detailView.setText(viewRef.get().info.detail);
            if (hasQr) {
                viewRef.get().qrLabel.setText(viewRef.get().info.qrTitle);
                // the QR bitmap is built off the UI thread and posted back to the image view
                bolts.Task.callInBackground(new Callable<Object>() {
                    @Override public Object call() {
                        try {
                            // The bitmap is qrSize by qrSize pixels, the same value used as the QR
                            // container width. Any exception is printed and leaves the image
                            // unchanged.
                            Bitmap qrBitmap = QrCodeUtil.createQrCode(viewRef.get().info.qrContent, viewRef.get().info.qrSize, viewRef.get().info.qrSize);
                            ProxyLog.debug("ccapi-gift", "createQrBitMap bitmap: " + qrBitmap + " " + (qrBitmap == null ? "null" : qrBitmap.isRecycled()));
                            // post runs the setter on the image view's UI thread, since this code
                            // runs on a background thread.
                            viewRef.get().qrImage.post(new Runnable() {
                                @Override public void run() {
                                    viewRef.get().qrImage.setImageBitmap(qrBitmap);
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }
                });
            }
            // Checking visibility as well as hasButton skips setting the text and focus when a
            // bottom hint has hidden the button.
            if (hasButton && viewRef.get().actionButton.getVisibility() == View.VISIBLE) {
                viewRef.get().actionButton.setText(viewRef.get().info.buttonText);
                viewRef.get().actionButton.requestFocus();
            }
            // show comes after every view is laid out and filled. The QR image may still arrive
            // later from the background task.
            viewRef.get().show();
        }
    }
}
