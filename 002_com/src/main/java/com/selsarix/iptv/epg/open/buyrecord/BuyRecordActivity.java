package com.selsarix.iptv.epg.open.buyrecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.pay.OpenVipActivity;

import bolts.Task;

/**
 * The user's purchase records (personal centre, BuyVipLayout): the first page of the order list
 * from the order back end (EpgDataApi.getBuyRecord), and a way on to buying VIP.
 */
public class BuyRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final TextView state = new TextView(this);
        Button buyVip = new Button(this);
        buyVip.setText("开通VIP");
        layout.addView(state);
        layout.addView(buyVip);
        setContentView(layout);
        buyVip.setOnClickListener(v -> {
            OpenVipActivity.startActivity(this, "buyRecord");
            StatUtils.reportBuyRecordBuyVipBtnClick("buy_vip");
        });
        Task.callInBackground(() -> EpgDataApi.getInstance().getBuyRecord(1))
                .continueWith(task -> {
                    ResponseBuyRecord.DataBean data = task.getResult();
                    state.setText(data == null ? "暂无购买记录" : "购买记录");
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
