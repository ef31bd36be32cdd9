/*
 * Supplies the pay SDK with app data and reacts to its events for the VIP page. Text and image
 * lookups read the cached source attributes of RightsServerModule, expiry and permission checks go
 * through VipManager, user data comes from AccountImpl, and coupon state lives in CouponHolder.
 * reportEvent adds the source tag to each event map and passes it to the handler that
 * EventHandlerFactory picks. Order changes and errors run background work with bolts Task, then
 * reload the products of the owning OpenVipActivity on the UI thread.
 */
package com.selsarix.iptv.epg.pay;

import android.app.Activity;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.dataer.api.SkyDataer;
import com.selsarix.iptv.base.chain.ChainLogHelper;
import com.selsarix.iptv.epg.http.RightsServerModule;
import com.selsarix.iptv.epg.http.model.SourceAttributeList;
import com.selsarix.iptv.epg.open.stat.StatUtils;
import com.selsarix.iptv.epg.open.account.AccountImpl;
import com.selsarix.iptv.epg.open.account.MyAccount;
import com.selsarix.iptv.epg.open.account.VipManager;
import com.selsarix.iptv.epg.open.cardactive.CardActiveActivity;
import com.selsarix.iptv.epg.open.coupon.CouponDialogData;
import com.selsarix.iptv.epg.open.coupon.CouponHolder;
import com.selsarix.iptv.epg.pay.event.EventHandler;
import com.selsarix.iptv.epg.pay.event.EventHandlerFactory;
import com.selsarix.iptv.epg.presenter.ChannelManager;
import com.selsarix.toolkit.utils.JsonUtils;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.model.GetUserInfo;
import com.selsarix.vippay.model.PayQrCodeStatusModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class PaymentCallBackImpl extends EmptyVipCallback {

    /**
     * Source tag copied from the builder and added as "from" to every reported event map.
     */
    private String from = "UNKNOW";
    /**
     * Held weakly so this callback does not keep a destroyed activity in memory; every use goes
     * through getActivity and may get null.
     */
    private WeakReference<Activity> activityRef;

    private PaymentCallBackImpl(Builder builder) {
        activityRef = new WeakReference<>(builder.activity);
        this.from = builder.from;
    }

    @Override
    public boolean isVisible() {
        return true;
    }



    /**
     *  权益推荐图片
     */
    @Override
    public String getPageValue(String type) {
        ProxyLog.debug("VIPaymentCallBackImpl","getRights_recmd_image: "+type);

        // Returns the rights recommendation image of the cached source, or null when no source or
        // no image block is cached; type is only logged.
        String result = null;
        SourceAttributeList sourceAttributeList = RightsServerModule.getInstance().getCachedSource();

        if(sourceAttributeList != null){

            if(sourceAttributeList.getImage() != null){
                result = sourceAttributeList.getImage().rights_recmd_image;
            }
        }

        return result;
    }


    @Override
    public String getTabName(String type) {

        ProxyLog.debug("VIPaymentCallBackImpl","getSorceIcon: "+type);

        // Same lookup path as getPageValue but returns the solid VIP image; null when nothing is
        // cached.
        String result = null;
        SourceAttributeList sourceAttributeList = RightsServerModule.getInstance().getCachedSource();

        if(sourceAttributeList != null){

            if(sourceAttributeList.getImage() != null){
                result = sourceAttributeList.getImage().getVip_solid_image();
            }
        }

        return result;
    }

    /**
     *  获取源属性文字信息
     */
    @Override
    public String getItemValue(String type) {


        ProxyLog.debug("VIPaymentCallBackImpl","getSorceTip: "+type);

        // Reads the source explanation from the text block of the cached source; null when the
        // source or its text block is missing.
        String result = null;
        SourceAttributeList sourceAttributeList = RightsServerModule.getInstance().getCachedSource();

        if(sourceAttributeList != null){

            if(sourceAttributeList.getText() != null){
                result = sourceAttributeList.getText().source_explain_text;
            }
        }

        return result;

    }

    @Override
    public String getTitleText(String type) {

        ProxyLog.debug("VIPaymentCallBackImpl","getVipDueTime: "+type);

        // The expiry date for type is returned only while syncSourceSign is true; otherwise the
        // SDK gets null.
        if (VipManager.getInstance().syncSourceSign()) {
            return VipManager.getInstance().getExpireDate(type);
        }

        return null;
    }

    @Override
    public void reportNamedEvent(String page, String eventId, Map<String, Object> params) {
        // Sends a sensor event under the product "CC_IPTV" with the given params plus the
        // referring page params.
        SkyDataer.onEvent().sensorEvent()
            .withEventID(eventId)
            .withParams(params)
            .withProduct("CC_IPTV")
            .addRefPageParams()
            .submit();
    }

    /**
     * 数据上报
     * @param key   key值：普通的事件名称
     * @param map   参数集合
     */
    @Override
    public void reportEvent(VIPEvent.VipEventKey key, Map<String, Object> map) {

        // A null map is replaced so the "from" tag can always be added; a map passed in is
        // modified in place before any handler sees it.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("from", from);

        // The factory returns null for keys without a handler, so those events reach only the
        // viewProductPage check below.
        EventHandler handler = EventHandlerFactory.create(key);
        if (handler != null) {
            handler.handle(key, map);
        }

        // Independent of the handler lookup: a viewProductPage event also goes to StatUtils with
        // the same map, including "from".
        if (key == VIPEvent.VipEventKey.viewProductPage) {
            StatUtils.reportViewProductPage(map);
        }

    }

    @Override
    public String getConfigValue(String page) {


        if (ChainLogHelper.currentChainInfo != null && ChainLogHelper.currentChainInfo.chain_current_node != null) {
            Map<String, String> labNum = new HashMap<>();
            labNum.put("ablaboratory", page);
        }

        // Returns the current chain info as JSON from ChainLogHelper, whatever page is given.
        return ChainLogHelper.getChainInfoJson();

    }

    @Override
    public void handleRedirect(String type) {

        // Without a live activity the redirect is dropped; otherwise a new OpenVipActivity opens
        // on top with the source tag "this".
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        OpenVipActivity.startActivity(activity, "this");
    }


    @Override
    public boolean checkPermission(String s) {
        // Uses the same sync sign check as getTitleText, whatever string is asked for.
        return VipManager.getInstance().syncSourceSign();
    }

    /**
     * 返回用户信息
     */
    @Override
    public GetUserInfo getUserInfo() {
        // Converts the local account into the SDK user model; any login type other than qq, weixin
        // or selsarix maps to nologin.
        GetUserInfo info = new GetUserInfo();
        info.openId = AccountImpl.getInstance().getOpenId();
        info.token = AccountImpl.getInstance().getToken();
        info.thirdOpendId = AccountImpl.getInstance().getThirdUserId();
        info.extend_info = AccountImpl.getInstance().buildExtendInfo();
        info.userNick = AccountImpl.getInstance().getNickName();
        info.userIcon = AccountImpl.getInstance().getAvatar();
        info.v_userid = AccountImpl.getInstance().getSkyId();
        VipPayApiManager.LoginType loginType = VipPayApiManager.LoginType.nologin;
        MyAccount.LoginType loginType1 = AccountImpl.getInstance().getLoginType();
        if (loginType1 == MyAccount.LoginType.qq) {
            loginType = VipPayApiManager.LoginType.qq;
        } else if (loginType1 == MyAccount.LoginType.weixin) {
            loginType = VipPayApiManager.LoginType.weixin;
        } else if (loginType1 == MyAccount.LoginType.selsarix) {
            loginType = VipPayApiManager.LoginType.selsarix;
        }
        info.loginType = loginType;
        return info;
    }

    @Override
    public void dismissDialog() {
        // Closing an SDK dialog refreshes the local account info.
        AccountImpl.getInstance().refreshUserInfo();
    }

    /**
     * 订单状态发生改变
     * @param orderStateInfo 订单状态
     */
    @Override
    public void onOrderStateChanged(PayQrCodeStatusModel.OrderStateInfo orderStateInfo, String type) {
        // Refreshes VIP info off the UI thread, then on the UI thread reloads products if the
        // owner is still an OpenVipActivity; continueWith runs even if the refresh threw, so the
        // reload happens either way.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                VipManager.getInstance().refreshVipInfo();
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                Activity activity = getActivity();
                if (activity instanceof OpenVipActivity) {
                    ((OpenVipActivity) activity).refreshView();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void refreshPage() {

        // The SDK's refresh request opens the card activation screen.
        CardActiveActivity.launch();

    }

    /**
     * 返回当前优惠券的JSON
     */
    @Override
    public String getDisplayName(String type ) {

        // Returns the current coupon as JSON, or null when none is held.
        if (CouponHolder.getCurrent() != null){
            return JsonUtils.toJson(CouponHolder.getCurrent());

        }
        return null;

    }

    /**
     * 选中优惠券回传
     */
    @Override
    public void onItemSelected(String type , String jsonObject) {

        // Parses the type argument into CouponDialogData and makes it the current coupon in
        // CouponHolder.
        CouponDialogData data = JsonUtils.fromJson(type , CouponDialogData.class);

        CouponHolder.setCurrent(data);

    }




    /**
     * Null when no activity was given to the builder or it has since been collected.
     */
    private Activity getActivity() {
        if(activityRef!=null)
            return activityRef.get();
        return null;
    }




    @Override
    public void showError(String errorInfo) {
        // Same two-step pattern as onOrderStateChanged, but the background step reloads the
        // channel list before products reload on the UI thread.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                ChannelManager.getInstance().updateChannelListInfo();
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                Activity activity = getActivity();
                if (activity instanceof OpenVipActivity) {
                    ((OpenVipActivity) activity).refreshView();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public boolean hasMoreData() {
        return true;
    }

    /**
     * 是否已经领取过优惠券
     */
    @Override
    public boolean hasFlag(String flag) {
        // For any flag, answers whether the current coupon in CouponHolder has been received.
        return CouponHolder.isCurrentReceived();
    }

    /**
     * Defaults are from "UNKNOW" and no activity; without an activity, getActivity returns null,
     * so redirects and page reloads are skipped.
     */
    public static final class Builder {
        private String from = "UNKNOW";
        private Activity activity;

        public Builder() {
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PaymentCallBackImpl build() {
            return new PaymentCallBackImpl(this);
        }
    }


    public static Builder createBuilder() {
        return new Builder();
    }

}
