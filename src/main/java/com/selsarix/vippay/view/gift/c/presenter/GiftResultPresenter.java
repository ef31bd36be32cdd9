/*
 * Shows a gift-claim result dialog and handles its button. showResult builds the dialog on first
 * use, fills a GiftInfo from its arguments and, on success, fetches QR content through the detail
 * API before it pushes the model. The dialog sends button clicks back to onValue, which may start
 * the member center activity and then tears the dialog down through closeView and refresh. The
 * dialog instance stays in place between showResult calls until closeView clears it.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.SizeUtil;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.view.gift.base.view.ContextView;
import com.selsarix.vippay.view.gift.api.DefaultGiftDetailApi;
import com.selsarix.vippay.view.gift.api.GiftDetailApi;
import com.selsarix.vippay.view.gift.data.GiftInfo;
import com.selsarix.vippay.view.gift.listener.ValueCallback;
import com.selsarix.vippay.view.gift.view.dialog.GiftResultView;
import com.selsarix.vippay.view.gift.view.dialog.QrLoginView;
import com.selsarix.vippay.view.gift.view.dialog.SkyGiftResultView;

public class GiftResultPresenter extends ContextView implements ValueCallback, GiftQrView {

	/**
	 * Created on the first showResult and reused until closeView sets it to null, so the desc
	 * passed on the first call picks the dialog type for later calls too.
	 */
	private QrLoginView resultView;
	/**
	 * Used for the QR fetch in showResult; refresh cancels any pending request.
	 */
	private GiftDetailApi giftService = new DefaultGiftDetailApi();
	
	public GiftResultPresenter(Context context) {
		super(context);
	}
	
	@Override
	public void showResult(String sourceId, String sourceSign, String productType, String giftTypeName, Object customData, boolean success, final String desc, String personsInfoStr, String productName, String orderDesc, String sourceName) {
		if (resultView == null) {
			// Without a description the compact view is used, otherwise a full-screen one
			if (TextUtils.isEmpty(desc)) {
				resultView = new GiftResultView(context, VipConfig.RESULT_WIDTH, VipConfig.RESULT_HEIGHT);
			} else {
				resultView = new SkyGiftResultView(context, SizeUtil.scale(1920), SizeUtil.scale(1080));
			}
			// Registers this presenter so the dialog's button clicks arrive in onValue.
			resultView.setViewListener(this);
		}
		// Each call builds a new model, and the async callback below captures it, so each request
		// fills only its own model.
		final GiftInfo giftResultViewData = new GiftInfo();
		// Callers pass: message, second line, rules, button text, button data, fetch QR, order no,
		// source name, price, valid time, product name (GiftPayPresenter.handleRights).
		giftResultViewData.title = sourceId;
		giftResultViewData.hint = giftResultViewData.subTitle = sourceSign;
		// Both fields get the same fixed label text instead of a caller value.
		giftResultViewData.name = giftResultViewData.giftDesc = "领取说明:";
		giftResultViewData.detail = productType;
		giftResultViewData.buttonText = giftTypeName;
		giftResultViewData.actionValue = customData;
		giftResultViewData.packageName = personsInfoStr;
		giftResultViewData.amount = productName;
		giftResultViewData.expireTime = orderDesc;
		giftResultViewData.packageDesc = sourceName;
		
		// On success the dialog is updated only after the QR fetch returns non-null data; on an
		// error or a null result nothing is shown.
		if (success) {
			giftService.fetchGiftDetail(new ResultCallback<String>() {
				@Override
				public void onSuccess(String serverQrData) {
					ProxyLog.debug("ccapi-vip", "getCustomServerQrData sucess: " + serverQrData);
					if (serverQrData != null) {
						// The compact dialog gets the larger code: an empty desc gives scale(220),
						// otherwise scale(136).
						giftResultViewData.qrSize = SizeUtil.scale(TextUtils.isEmpty(desc) ? 220 : 136);
						giftResultViewData.qrContent = serverQrData;
						giftResultViewData.qrTitle = giftResultViewData.scanTip = "扫码咨询客服";
						resultView.setModelEvent(giftResultViewData);
					}
				}
				@Override
				public void onError(Throwable e) {
					ProxyLog.debug("ccapi-vip", "getCustomServerQrData error: " + e.toString());
				}
			});
		} else {
			// A failed result is shown at once, with no QR fields set.
			resultView.setModelEvent(giftResultViewData);
		}
	}
	
	/**
	 * Cancels any pending QR fetch, then closes the dialog if there is one; resultView itself is
	 * kept.
	 */
	@Override
	public void refresh() {
		if (giftService != null) {
			giftService.cancel();
		}
		if (resultView != null) {
			resultView.close();
		}
	}
	
	/**
	 * Closes through refresh and drops the dialog so the next showResult builds a new one; the
	 * flag adds one more close call after refresh.
	 */
	private void closeView(boolean previousSuccess) {
		refresh();
		if (previousSuccess) {
			resultView.close();
		}
		resultView = null;
	}
	
	@Override
	public View getContentView() {
		// Returns null because the dialog owns the view and this presenter has none of its own.
		return null;
	}
	
	/**
	 * Click handler for the dialog: a non-null value is used as a source id to open the member
	 * center, and the dialog is closed in either case.
	 */
	@Override
	public void onValue(Object customData) {
		ProxyLog.debug("ccapi-gift", "SkyGiftResultPresenter onClick: " + customData);
		try {
			if (customData != null) {
				Intent intent = new Intent();
				intent.setAction("selsarix.intent.vip.center");
				// The cast expects a String; any other type throws here, is caught by the outer
				// handler, and skips closeView.
				intent.putExtra("source_id", (String) customData);
				// SINGLE_TOP reuses an instance already on top; NEW_TASK is needed when context is
				// not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A launch failure is logged and swallowed so the dialog still closes.
				try {
				    context.startActivity(intent);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			closeView(customData != null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
