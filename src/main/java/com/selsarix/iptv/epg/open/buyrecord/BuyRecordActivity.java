package com.selsarix.iptv.epg.open.buyrecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.webapi.buyrecord.ResponseBuyRecord;
import com.selsarix.iptv.epg.model.webapi.data.vip.OrderStateInfo;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.pay.OpenVipActivity;

import bolts.Task;

/**
 * The user's purchase records (personal centre, BuyVipLayout): the first page of the order list
 * from the order back end (EpgDataApi.getBuyRecord), a row an order (product, price, the time it
 * is in force), and a way on to buying VIP.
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
                    boolean none = data == null || data.list == null || data.list.isEmpty();
                    state.setText(none ? "暂无购买记录" : "购买记录");
                    for (int i = 0; !none && i < data.list.size(); i++) {
                        OrderStateInfo order = data.list.get(i);
                        TextView row = new TextView(this);
                        row.setText(order.product_name + "  ¥" + order.pay_price + "  " + order.start_readable + " - " + order.end_readable);
                        layout.addView(row, i + 1);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }
}
