/*
 * Gift-card screen that copies the launching intent's extras into a SkyGiftActivityData and passes
 * it to a freshly created GiftPayPresenter. A new intent delivered to the running activity repeats
 * this. The previous presenter is refreshed and replaced, and the current one is refreshed again
 * on destroy.
 */
package com.selsarix.vippay.view.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsarix.vippay.view.gift.data.SkyGiftActivityData;
import com.selsarix.vippay.view.gift.c.presenter.GiftInfoView;
import com.selsarix.vippay.view.gift.c.presenter.GiftPayPresenter;

/**
 * 礼品卡
 */
public class SkyPayGiftActivity extends Activity {
	
	/**
	 * Typed as GiftInfoView but always assigned a GiftPayPresenter in handleIntent.
	 */
	private GiftInfoView presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//处理传递过来的数据
	private void handleIntent(Intent intent) {
		// On a repeat intent, the old presenter is refreshed and discarded before its replacement
		// is built.
		if (presenter != null) {
			presenter.refresh();
			presenter = null;
		}
		presenter = new GiftPayPresenter(this);
		
		SkyGiftActivityData data = new SkyGiftActivityData();
		// A missing string extra is stored as null.
		data.sourceId = intent.getStringExtra("source_id");
		data.sourceSign = intent.getStringExtra("source_sign");
		data.sourceName = intent.getStringExtra("source_name");
		data.movieName = intent.getStringExtra("movie_name");
		data.buyOrderNo = intent.getStringExtra("buy_no");
		data.buyType = intent.getStringExtra("buy_type");
		data.vipValidTime = intent.getStringExtra("vip_vaild_time");
		data.singleValidTime = intent.getStringExtra("single_vaild_time");
		data.productName = intent.getStringExtra("product_name");
		// Read from "product_type" as a boolean that defaults to false; the string extras' keys,
		// including "pray_price", are read as spelled.
		data.isGiftValid = intent.getBooleanExtra("product_type", false);
		data.extraInfo = intent.getStringExtra("pray_price");
		
		presenter.showInfo(data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.refresh();
		}
	}
}
