/*
 * Shows the VIP product page of the pay SDK. A caller opens it through startActivity with a source
 * tag. onCreate reads that tag, initialises VipPayApiManager with province, source and version
 * headers, and builds a PaymentCallBackImpl bound to this activity. That callback goes to a
 * VipViewImpl, whose view becomes the content, and products are requested for the channel now
 * playing. A login listener added at creation refreshes the SDK user info and reloads products;
 * onDestroy releases the view and removes that listener, so the two calls must stay paired.
 */
package com.selsarix.iptv.epg.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsarix.base.utils.LocalData;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.base.BaseFragmentActivity;
import com.selsarix.iptv.epg.dmp.DmpControl;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.selsarix.iptv.epg.open.HeaderServerBase;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.account.MyAccount;
import com.selsarix.iptv.epg.open.sal.DeviceInfoImpl;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.vippay.VipViewImpl;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.model.GetProductListParams;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.util.HashMap;
import java.util.Map;

public class OpenVipActivity extends BaseFragmentActivity {

    /**
     * Intent extra key that carries the source tag into mFrom.
     */
    private static final String OPEN_FORM = "open_form";
    private static final String TAG = "OpenVipActivity";
    /**
     * Source tag passed to the callback and to the product query; stays "UNKNOW" when the extra is
     * missing or empty.
     */
    private String mFrom = "UNKNOW";

    /**
     * Only an Activity context is accepted; any other context is logged and ignored, so the launch
     * never needs a new-task flag.
     */
    public static void startActivity(Context context, String from){
        if(!(context instanceof Activity)) {
            Logger.debug(TAG, "context is not Activity , return");
            return;
        }
        Intent intent=new Intent(context, OpenVipActivity.class);
        intent.putExtra(OPEN_FORM,from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private VipViewImpl iVipView;
    private PaymentCallBackImpl viPaymentCallBack;

    private void initView() {

        if(getIntent()!=null){
            String form=getIntent().getStringExtra(OPEN_FORM);
            if(!TextUtils.isEmpty(form)){
                mFrom = form;
            }
        }

        // The SDK is initialised each time this activity is created, ahead of building the
        // callback and view and before the product request below, so the province, source and
        // version headers are in place for it.
        Context context = SkyContext.getContext();
        String clientId = DeviceInfoImpl.getInstance().getPushClientId();


        //初始化sdk
        Map<String,String> map = new HashMap<>();
        map.put("mProvincesCode",LocalData.getInstance().getProvinceCode());
        map.put("provincesCode",LocalData.getInstance().getProvinceCode());
        map.put("iptvSource", DmpControl.getIptvSource());
        map.put("versionConfig", HeaderServerBase.getVersionConfigHeader(DmpControl.getVersionConfig() + ""));

        VipPayApiManager.getInstance().init(context, "0", clientId,
                false, false,map);


        viPaymentCallBack = PaymentCallBackImpl.createBuilder()
            .setFrom(mFrom)
            .setActivity(this)
            .build();

        iVipView = new VipViewImpl(this);
        iVipView.init(this, viPaymentCallBack);
        setContentView(iVipView.getView());

        // With no current channel, the movie id and name sent to the SDK fall back to empty
        // strings rather than null.
        WebChannelInfo currInfo = ChannelManager.getInstance().getCurrChannelInfo();
        String channelId = "", channelTitle = "";
        if(currInfo != null){
            channelId = currInfo.ccChannelId;
            channelTitle = currInfo.ccChannelTitle;
        }

        GetProductListParams params = new GetProductListParams.Builder()
            .setNodeType("iptv")
            .setMovieName(channelTitle)
            .setMovieId(channelId)
            .setComeFrom(mFrom)
            .setAuthType("0")
            .build();
        iVipView.showVipCenter(params);

        // Registered only after iVipView exists, so a login change can reload products on a built
        // view.
        AccountImpl.getInstance().addLoginListener(callback);

    }

    /**
     * On each login change the SDK user info is refreshed before the products reload.
     */
    private MyAccount.LoginListener callback = new MyAccount.LoginListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin) {

            ProxyLog.debug("OpenVipActivity","accountChanged: "+isLogin);
            VipPayApiManager.getInstance().refreshUserInfo();
            refreshView();
        }
    };

    /**
     * Also called from PaymentCallBackImpl after an order state change or an error; does nothing
     * before initView has built the view.
     */
    public void refreshView(){
        if(iVipView != null){
            iVipView.reloadProducts();
        }
    }

    @Override
    protected void onResume() {
        // Page identity fields inherited from the base activity are assigned before its onResume
        // runs.
        node_page_id = "";
        node_page_name = "产品包页";
        node_page_sub_name = "";
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The anonymous listener holds a reference to this activity, so it is removed here to
        // match the addLoginListener call in initView.
        super.onDestroy();

        if (iVipView != null) {
            iVipView.release();
        }

        viPaymentCallBack = null;
        AccountImpl.getInstance().removeLoginListener(callback);
    }
}
