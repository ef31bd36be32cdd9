/*
 * Login screen that takes its content view from a SkyThirdLoginPresenter and shows it with the
 * "bg", "qrCode" and "qrContent" extras. On both create and new intent, the three extras are
 * re-read and shown only if none is null or empty; otherwise a debug line is logged. The presenter
 * is refreshed on destroy.
 */
package com.selsarix.vippay.view.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.vippay.view.gift.login.presenter.ThirdLoginPresenter;
import com.selsarix.vippay.view.gift.login.presenter.SkyThirdLoginPresenter;

/**
 * 登录页面
 */
public class SkyPayGiftLoginActivity extends Activity {
	
	private ThirdLoginPresenter loginView;
	private String bgUrl;
	private String qrCodeText;
	private String qrContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loginView = new SkyThirdLoginPresenter(this);
		// The content view is set before the extras are checked, so the screen appears even when
		// they are invalid.
		setContentView(loginView.getContentView());
		
		Intent intent = getIntent();
		bgUrl = intent.getStringExtra("bg");
		qrCodeText = intent.getStringExtra("qrCode");
		qrContent = intent.getStringExtra("qrContent");
		
		//展示UI
		if (TextUtils.isEmpty(bgUrl) || TextUtils.isEmpty(qrCodeText) || TextUtils.isEmpty(qrContent)) {
			ProxyLog.debug("ccapi-vip", "SkyPayGiftLoginActivity onCreate params error");
		} else {
			// Argument order is background, QR content, then QR text, which differs from the order
			// the extras are read.
			loginView.show(bgUrl, qrContent, qrCodeText);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// The fields are overwritten even when the new values fail the check, and the screen keeps
		// showing the previous content.
		bgUrl = intent.getStringExtra("bg");
		qrCodeText = intent.getStringExtra("qrCode");
		qrContent = intent.getStringExtra("qrContent");
		
		//展示UI
		if (TextUtils.isEmpty(bgUrl) || TextUtils.isEmpty(qrCodeText) || TextUtils.isEmpty(qrContent)) {
			ProxyLog.debug("ccapi-vip", "SkyPayGiftLoginActivity onNewIntent params error");
		} else {
			loginView.show(bgUrl, qrContent, qrCodeText);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginView != null) {
			// Refreshed on destroy, when the presenter exists.
			loginView.refresh();
		}
	}
}
