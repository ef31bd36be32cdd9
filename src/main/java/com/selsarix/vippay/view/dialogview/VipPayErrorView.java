/*
 * Shows a fixed payment-failure panel: a centered 860×600 rounded dark box holding an error icon,
 * a title, a two-line tip and a QR code view. The text is fixed, and only the QR content is
 * fetched, by calling requestQrCode. That asks SpecTextFacade for a string, and the callback posts
 * the result into the QR view.
 */
package com.selsarix.vippay.view.dialogview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.engine.ui.widget.text.CCTextView;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.R;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.SpecTextFacade;
import com.selsarix.vippay.view.qr.ProductQrView;

/**
 * 支付失败的用户，挽留用户界面
 */
public class VipPayErrorView extends FrameLayout {

	private FrameLayout container;
	private CCTextView titleText;		//标题
	private CCTextView tipText;			//提示文案
	private ProductQrView qrView;		//二维码
	
	public VipPayErrorView(Context context) {
		super(context);
		
		//整体界面
		container = new FrameLayout(context);
		BorderDrawable ccdrawable = new BorderDrawable(context);
		// ARGB color with alpha FA (250 of 255), so the grey fill is nearly opaque, with corners
		// rounded by a scaled 16.
		ccdrawable.setRadius(ScreenUtil.getDimension(16)).setStrokeWidth(0).setFillColor(Color.parseColor("#FA444444"));
		container.setBackground(ccdrawable);
		
		FrameLayout.LayoutParams containerLP = new FrameLayout.LayoutParams(ScreenUtil.getDimension(860), ScreenUtil.getDimension(600));
		containerLP.gravity = Gravity.CENTER;
		addView(container, containerLP);
		
		//标题左侧标记
		ImageView error = new ImageView(context);
		error.setImageResource(R.mipmap.id_pay_error);
		FrameLayout.LayoutParams errorLP = new FrameLayout.LayoutParams(ScreenUtil.getDimension(42), ScreenUtil.getDimension(42));
		errorLP.topMargin = ScreenUtil.getDimension(80);
		// The title's left margin of 297 equals 233 plus the 42-wide icon plus a 22 gap, so the
		// title sits just right of the icon.
		errorLP.leftMargin = ScreenUtil.getDimension(233);
		container.addView(error, errorLP);
		
		//标题
		titleText = new CCTextView(context);
		titleText.setTextSize(ScreenUtil.getTextSize(44));
		titleText.setTextColor(Color.WHITE);
		titleText.setText("VIP权益开通失败");
		FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLP.topMargin = ScreenUtil.getDimension(70);
		titleLP.leftMargin = ScreenUtil.getDimension(297);
		container.addView(titleText, titleLP);
		
		//提示
		tipText = new CCTextView(context);
		tipText.setTextSize(ScreenUtil.getTextSize(32));
		tipText.setGravity(Gravity.CENTER);
		// Alpha 0x99 (153 of 255, about 60%) gives dimmed white tip text.
		tipText.setTextColor(Color.parseColor("#99ffffff"));
		tipText.setText("扫码关注【星云服务公众号】\n回复“人工”两字，客服将为您解决问题");
		FrameLayout.LayoutParams tipLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipLP.topMargin = ScreenUtil.getDimension(144);
		tipLP.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(tipText, tipLP);
		
		//二维码
		qrView = new ProductQrView(context, ScreenUtil.getDimension(296));
		FrameLayout.LayoutParams qrLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qrLP.topMargin = ScreenUtil.getDimension(254);
		qrLP.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(qrView, qrLP);
	}
	
	/**
	 * 加载二维码
	 */
	public void requestQrCode() {
		// Asynchronous; the string result arrives in qrCallback.
		SpecTextFacade.getInstance().loadSpecTextOne(qrCallback);
	}
	
	//拉取二维码回调
	private ResultCallback<String> qrCallback = new ResultCallback<String>() {
		@Override
		public void onSuccess(final String result) {
			// Queues loadQrCode on qrView's message queue instead of running it inside the network
			// callback.
			qrView.post(new Runnable() {
				public void run() {
					qrView.loadQrCode(result);
				}
			});
		}

		// Errors are dropped, and the QR view is left as it was.
		@Override
		public void onError(Throwable failure) {
		}
	};
}
