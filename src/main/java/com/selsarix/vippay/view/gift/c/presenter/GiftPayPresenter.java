/*
 * Drives the dialogs shown after a VIP purchase. showInfo stores the purchase data and picks a
 * path: a "single" buy shows a bare success dialog, an order number fetches that order's gift
 * list, and no order number (with a login token) queries the claim rights directly. The gift-list
 * callback turns each gift into a card and, if one has give_type 1, queries rights before choosing
 * between showing the list and going straight to handleRights. handleRights and card clicks in
 * onResult lead to a result tip dialog, a QR detail dialog, a login activity or an action.
 * payData, giftResult, rightsData, goldGiftBlock and giftCount are shared across these steps, so
 * showInfo must run first.
 */
package com.selsarix.vippay.view.gift.c.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.config.LayoutDimens;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.model.PayGiftItemModel;
import com.selsarix.vippay.model.base.PayGiftItemContent;
import com.selsarix.vippay.view.gift.base.GiftUtils;
import com.selsarix.vippay.view.gift.base.view.ContextView;
import com.selsarix.vippay.view.gift.listener.ObjectCallback;
import com.selsarix.vippay.view.gift.api.DefaultGiftDataSource;
import com.selsarix.vippay.view.gift.api.GiftDataSource;
import com.selsarix.vippay.view.gift.data.GiftModel;
import com.selsarix.vippay.view.gift.data.SkyGiftActivityData;
import com.selsarix.vippay.view.gift.data.SkyGiftDialogData;
import com.selsarix.vippay.view.gift.data.SkyGiftRightAboutData;
import com.selsarix.vippay.view.gift.view.dialog.LoadingView2;
import com.selsarix.vippay.view.gift.view.dialog.PayDialogView;
import com.selsarix.vippay.view.gift.view.dialog.SkyGiftDialogView;
import com.selsarix.vippay.view.gift.view.dialog.SkyGiftDialogView2;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;
import com.elraro.media.action.SkyAction;

import java.util.List;
import java.util.concurrent.Callable;

public class GiftPayPresenter extends ContextView implements ObjectCallback, GiftInfoView {
    /**
     * Chosen once in createGiftView from payData.isGiftValid and kept for later showInfo calls;
     * showGiftList pushes giftResult into it.
     */
    private PayDialogView giftView;
    /**
     * Result tip dialog for claim outcomes and the no-right message; refresh releases it and sets
     * it to null.
     */
    private GiftQrView tipDialog;
    /**
     * Shows the QR detail built by buildGiftTip for the Yinhe source; also released and set to
     * null in refresh.
     */
    private GiftDetailView goldPresenter;

    private SkyGiftActivityData payData;
    private SkyGiftDialogData giftResult;
    private SkyGiftRightAboutData rightsData;
    /**
     * Card of the last gift with give_type 1 in the current list, or null when there is none;
     * whether it is set decides if rights are queried after the gift list loads.
     */
    private SkyGiftDialogData.GiftBlockData goldGiftBlock = null;

    private LoadingView2 loadingView;
    /**
     * Number of gifts in the first model of the order's list; 0 for single buys, order-less
     * queries and empty lists. Reported to analytics as a string.
     */
    private int giftCount;

    private GiftDataSource dataSource = new DefaultGiftDataSource();

    public GiftPayPresenter(Context context) {
        super(context);
        tipDialog = new GiftResultPresenter(this.context);
        goldPresenter = new GiftDialogPresenter(this.context);
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Created once on first use and reused, so it reads payData, goldGiftBlock and giftCount as
     * they are when the response arrives, not when the request was sent.
     */
    private ResultCallback<SkyGiftRightAboutData> rightsCallback;

    private ResultCallback<SkyGiftRightAboutData> getRightsCallback() {
        if (rightsCallback == null) {
            rightsCallback = new ResultCallback<SkyGiftRightAboutData>() {
                @Override
                public void onSuccess(SkyGiftRightAboutData data) {
                    ProxyLog.debug("ccapi-vip", "get RightAboutData: " + data.toString() + " goldItem: " + goldGiftBlock + " giftSize: " + giftCount);
                    rightsData = data;
                    // A null gold card means rights were queried without a gift list (the
                    // order-less path), so the outcome is handled at once and sourceId is kept as
                    // the button data that showNoGiftTip passes on.
                    if (goldGiftBlock == null) {
                        rightsData.btnClickData = payData.sourceId;
                        Task.call(new Callable<Object>() {
                            @Override
                            public Object call() {
                                handleRights();
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    } else {
                        // With a gold card present the outcome comes from the card instead.
                        // Example: three gifts, one with give_type 1, autoGet false: the gold
                        // card's top-right icon is blanked, the list of three is shown, and a
                        // later click on that card reaches handleRights through onResult.
                        rightsData.btnClickData = null;
                        if (giftCount > 1) {
                            if (!data.autoGet) {
                                goldGiftBlock.rightTopIconUrl = "";
                            }
                            showGiftList();
                        } else if (giftCount == 1) {
                            Task.call(new Callable<Object>() {
                                @Override
                                public Object call() {
                                    handleRights();
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            };
        }
        return rightsCallback;
    }

    private ResultCallback<List<PayGiftItemModel>> giftModelCallback;

    /**
     * Lazily created and reused like the rights callback; builds giftResult from the order's gift
     * list, then either queries rights or shows the list.
     */
    private ResultCallback<List<PayGiftItemModel>> getGiftModelCallback() {
        if (giftModelCallback == null) {
            giftModelCallback = new ResultCallback<List<PayGiftItemModel>>() {
                @Override
                public void onSuccess(List<PayGiftItemModel> payGiftItemModels) {
                    try {
                        giftResult = new SkyGiftDialogData();
                        // A missing list, a null first model or no gives all give the same plain
                        // success dialog with no cards. The title is the purchase-succeeded text
                        // when payData.isGiftValid is true and the order-paid text otherwise, and
                        // showBottom follows the same flag.
                        if (payGiftItemModels == null || payGiftItemModels.isEmpty() || payGiftItemModels.get(0) == null || payGiftItemModels.get(0).gives == null || payGiftItemModels.get(0).gives.size() == 0) {
                            giftResult.title = payData.isGiftValid ? "恭喜您，购买成功！" : "本次订单已支付成功！";
                            giftResult.showBottom = payData.isGiftValid;
                            // payData fields are copied across unchanged: extraInfo into bgUrl,
                            // vipValidTime into remark and productName into iconUrl; the card
                            // branch repeats this mapping.
                            giftResult.content = payData.sourceName;
                            giftResult.bgUrl = payData.extraInfo;
                            giftResult.remark = payData.vipValidTime;
                            giftResult.iconUrl = payData.productName;
                            goldGiftBlock = null;
                            giftCount = 0;
                            giftResult.subTitle = "";
                        } else {
                            // Only the first model in the list is read; any further models are
                            // ignored.
                            PayGiftItemModel payModel = payGiftItemModels.get(0);
                            giftResult.title = payData.isGiftValid ? "恭喜您，购买成功！" : "本次订单已支付成功！";
                            giftResult.showBottom = payData.isGiftValid;
                            giftResult.content = payData.sourceName;
                            giftResult.bgUrl = payData.extraInfo;
                            giftResult.remark = payData.vipValidTime;
                            giftResult.iconUrl = payData.productName;

                            goldGiftBlock = null;
                            giftCount = payModel.gives.size();
                            ProxyLog.debug("ccapi-vip", "SkyPayPresenter giftModelCallback, payGiftItemModels giftSize: " + giftCount);
                            PayGiftItemModel.GiftItemData item;
                            // Each gift's give_content JSON is parsed into blockContent, which
                            // supplies the card background and corner icon; the item itself is
                            // stored as extraData, and onResult handles only objects of this
                            // GiftItemData type.
                            for (int i = 0; i < giftCount; ++i) {
                                item = payModel.gives.get(i);
                                item.blockContent = (PayGiftItemContent) SkyJSONUtil.getInstance().parse(item.give_content, PayGiftItemContent.class);
                                ProxyLog.debug("ccapi-vip", "SkyPayPresenter giftModelCallback, payGiftItemModels[" + i + "]: " + item.toString());
                                SkyGiftDialogData.GiftBlockData data = new SkyGiftDialogData.GiftBlockData();
                                data.url = item.blockContent.tvGiveBgImage;
                                data.extraData = item;
                                data.rightTopIconUrl = item.blockContent.icon;

                                giftResult.blockDataList.add(data);
                                // If several items have give_type 1, the loop leaves the last of
                                // them in goldGiftBlock.
                                if (item.give_type == 1) {
                                    goldGiftBlock = data;
                                }
                            }
                            giftResult.subTitle = "尊贵的VIP用户，为您赠送如下好礼";
                            giftResult.blockWidth = LayoutDimens.cardWidth;
                            giftResult.blockHeight = LayoutDimens.cardHeight;
                            giftResult.hSpacing = ScreenUtil.scale(40);
                        }

                        if (goldGiftBlock != null) {
                            queryRights();
                        } else {
                            showGiftList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProxyLog.debug("ccapi-vip", "SkyPayPresenter giftModelCallback error, e: " + e.toString());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only logged; nothing is shown.
                    ProxyLog.debug("ccapi-vip", "SkyPayPresenter giftModelCallback, e: " + e.toString());
                }
            };
        }
        return giftModelCallback;
    }

    /**
     * Reads payData.sourceSign, so payData must already be set; the answer arrives in the shared
     * rights callback.
     */
    private void queryRights() {
        //再请求一下查询权益接口
        dataSource.fetchGiftRightAbout(payData.sourceSign, getRightsCallback());
    }

    private void showGiftList() {
        // Task.call runs the callable on the main thread. Every dialog path goes through it, including the network
        // callbacks.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // A null giftResult means nothing has been built yet, so nothing is shown or
                // reported; the show event carries the gift count as a string, e.g. "3".
                if(giftResult != null) {
                    // giftView is created in showInfo by both the order-number branch and the
                    // "single" buy type before this call.
                    giftView.setLoginEvent(giftResult);
                    if(payData != null) {
                        VIPEvent.getInstance().reportGiftDialogShow(payData.sourceName, payData.productName, "" + giftCount, payData.buyOrderNo);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Built only once, so later showInfo calls keep the first view even if isGiftValid changes.
     * The presenter registers itself as the button listener; onResult is its ObjectCallback
     * method.
     */
    private void createGiftView() {
        if (giftView == null) {
            if(payData.isGiftValid) {
                giftView = new SkyGiftDialogView(context);
            } else {
                giftView = new SkyGiftDialogView2(context);
            }
            giftView.setButtonListener(this);
        }
    }

    //可供外部调用的启动接口
    @Override
    public void showInfo(SkyGiftActivityData data) {
        ProxyLog.debug("ccapi-vip", "SkyPayPresenter start, data: " + data.toString());
        // Per-call state is reset here, but giftResult, rightsData and giftView keep whatever an
        // earlier call left in them.
        goldGiftBlock = null;

        payData = data;
        giftCount = 0;
        // A "single" purchase makes no network call and shows only the success title, with no
        // cards.
        if (TextUtils.equals(payData.buyType, "single")) {
            createGiftView();
            giftResult = new SkyGiftDialogData();
            giftResult.title = "恭喜您，购买成功！";
            goldGiftBlock = null;
            giftCount = 0;
            giftResult.subTitle = "";
            showGiftList();
        } else {
            //参数校验
            if (TextUtils.isEmpty(payData.sourceId) || TextUtils.isEmpty(payData.sourceSign)) {
                // Later steps use sourceId as button data and sourceSign for the rights query, so
                // a missing value closes the host activity instead.
                ProxyLog.debug("ccapi-vip", "SkyPayPresenter start, params error");
                finishSelf();
                return;
            }

            //订单号为空表示需要查询权益
            if (TextUtils.isEmpty(payData.buyOrderNo)) {
                // An empty PayConfig.token counts as logged out: the API manager logs out and the
                // activity closes rather than querying rights.
                boolean hasLogin = !TextUtils.isEmpty(PayConfig.token);
                ProxyLog.debug("ccapi-vip", "SkyPayPresenter hasLogin: " + hasLogin);
                if (!hasLogin) {
                    VipPayApiManager.getInstance().logout();
                    finishSelf();
                    return;
                }
                queryRights();
            } else {
                createGiftView();

                //更新礼包详情列表
                dataSource.fetchGiftList(payData.buyOrderNo, getGiftModelCallback());
            }
        }
    }

    //可供外部调用的取消接口
    @Override
    public void refresh() {
        // Calls dataSource.cancel() and closes or releases every dialog; tipDialog and
        // goldPresenter are set to null and not recreated in this class, so calls that use them
        // must come before this.
        ProxyLog.debug("ccapi-vip", "SkyPayPresenter onDestory");
        if (dataSource != null) {
            dataSource.cancel();
        }
        if (giftView != null) {
            giftView.close();
        }
        if (tipDialog != null) {
            tipDialog.refresh();
            tipDialog = null;
        }
        if (goldPresenter != null) {
            goldPresenter.refresh();
            goldPresenter = null;
        }
        if (loadingView != null) {
            loadingView.close();
            loadingView = null;
        }
    }

    private void finishSelf() {
        ProxyLog.debug("ccapi-vip", "finishSelf mContext: " + context);
        // Only an Activity context can be finished; with any other context this just logs.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Needs rightsData and payData set; picks one outcome from autoGet, hasGetRight, the source
     * sign and invalidDate, in that order.
     */
    private void handleRights() {
        if (rightsData.autoGet) {//直接领取
            // Without an order number the phone number is part of the message and invalidDate
            // fills the second argument; with one, the message ends at "claimed to" and the phone
            // number fills the second argument. In both cases the boolean is true when invalidDate
            // is empty.
            if (TextUtils.isEmpty(payData.buyOrderNo)) {
                tipDialog.showResult("您的" + GiftUtils.getVipName(payData.sourceSign) + "已领取至" + rightsData.phoneNum,
                        rightsData.invalidDate, GiftUtils.getVipDesc(rightsData.sourceSign), null, null,
                        TextUtils.isEmpty(rightsData.invalidDate)
                        , payData.buyOrderNo, payData.sourceName, payData.extraInfo, payData.vipValidTime,
                        payData.productName);
            } else {
                tipDialog.showResult("您的" + GiftUtils.getVipName(payData.sourceSign) + "自动已领取至",
                        rightsData.phoneNum, GiftUtils.getVipDesc(rightsData.sourceSign), null, null,
                        TextUtils.isEmpty(rightsData.invalidDate)
                        , payData.buyOrderNo, payData.sourceName, payData.extraInfo, payData.vipValidTime,
                        payData.productName);
            }
        } else {
            if (rightsData.hasGetRight) {//已有资格
                // An unbound Youku account gets the login activity, opened with an intent limited
                // to this app's package and carrying the background, QR code and QR content; a
                // bound account gets nothing. The host is finished in both cases.
                if (GiftUtils.isYoukuSource(rightsData.sourceSign)) {//跳转至优酷
                    if (!rightsData.hasBindAccount) {
                        Intent intent = new Intent("selsarix.intent.vip.gift.login");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("bg", rightsData.loginFullBgUrl);
                        intent.putExtra("qrCode", rightsData.qrCode);
                        intent.putExtra("qrContent", rightsData.qrContent);
                        context.startActivity(intent);
                    } else {
                        ProxyLog.debug("ccapi-vip", "doGetGoldVip youku has bind account, do nothing");
                    }
                    finishSelf();
                } else if (GiftUtils.isYinheSource(rightsData.sourceSign)) {//显示二维码， 账号绑定
                    goldPresenter.showDetail(buildGiftTip(rightsData.qrContent, rightsData.takeValidDate));
                }
            } else {
                // For this ineligible case the expiry date is put into the message text.
                if (!TextUtils.isEmpty(rightsData.invalidDate)) {
                    tipDialog.showResult("暂无领取资格", "已于" + rightsData.invalidDate + "过期",
                            GiftUtils.isYoukuSource(rightsData.sourceSign) ? "购买酷喵VIP后，一次性赠送等时长的优酷手机+平板+电脑三端通VIP；\n" +
                                    "首次购买后绑定优酷账号即可领取，之后每次购买会自动领取至已绑定优酷账号，连续包月/季/年，每次续费后会自动领取；\n" +
                                    "赠送权益时间自购买时计算，请尽快领取；" :
                                    "购买影视VIP后，赠送等时长爱奇艺黄金VIP(手机+平板+电脑三端通)；\n" +
                                            "首次购买后输入手机号即可领取，再次购买会自动领取（2019年6月后主动领取过）至该手机号（无法更换），连续包月/季/年，续费后自动领取；\n" +
                                            "领取权益时长跟随您的电视端会员同步消耗，请及时领取，若电视端会员过期，则领取资格也同步取消；",
                            null, null, false
                            , "", "", "", "", "");
                } else {
                    // With no expiry date, the general no-right tip with its buy button is shown
                    // instead.
                    showNoGiftTip(rightsData.sourceSign);
                }
            }
        }
    }

    //礼包点击
    @Override
    public void onResult(Object obj) {
        // Objects that are not GiftItemData are ignored. Each branch reports a click only when
        // payData is set, and any exception is logged and dropped.
        ProxyLog.debug("ccapi-vip", "blockClick " + (rightsData == null ? "null" : rightsData.toString()));
        try {
            if (obj instanceof PayGiftItemModel.GiftItemData) {
                PayGiftItemModel.GiftItemData item = (PayGiftItemModel.GiftItemData) obj;
                if (item.give_type == 1) {
                    handleRights();
                    if(payData != null) {
                        // The label is the gold-VIP text for the Yinhe source and the Youku text
                        // for any other source.
                        VIPEvent.getInstance().reportGiftDialogButtonClick(GiftUtils.isYinheSource(payData.sourceSign) ? "黄金VIP领取" : "优酷VIP领取", payData.sourceName, payData.productName, "" + giftCount, payData.buyOrderNo);
                    }
                } else if (item.give_type == 2) {
                    GiftUtils.startCouponActivity(context);
                    if(payData != null) {
                        VIPEvent.getInstance().reportGiftDialogButtonClick("优惠券领取", payData.sourceName, payData.productName, "" + giftCount, payData.buyOrderNo);
                    }
                } else {
                    //执行action
                    SkyAction action = (SkyAction) SkyJSONUtil.getInstance().parse(item.give_content, SkyAction.class);
                    SkyAction.exec(context, action);
                    if(payData != null) {
                        VIPEvent.getInstance().reportGiftDialogButtonClick("普通赠品", payData.sourceName, payData.productName, "" + giftCount, payData.buyOrderNo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProxyLog.debug("ccapi-vip", "SkyPayPresenter bottomBlockClick error, e: " + e.toString());
        }
    }

    /**
     * The button label is "购买" plus sourceName, and its data is rightsData.btnClickData: the
     * source id on the order-less path, null when a gold card exists. rightsData and payData must
     * be set.
     */
    private void showNoGiftTip(String source) {
        tipDialog.showResult("暂无领取资格", null, GiftUtils.isYoukuSource(source) ? "购买酷喵VIP后，一次性赠送等时长的优酷手机+平板+电脑三端通VIP；\n" +
                        "首次购买后绑定优酷账号即可领取，之后每次购买会自动领取至已绑定优酷账号，连续包月/季/年，每次续费后会自动领取；\n" +
                        "赠送权益时间自购买时计算，请尽快领取；" :
                        "购买影视VIP后，赠送等时长爱奇艺黄金VIP(手机+平板+电脑三端通)；\n" +
                                "首次购买后输入手机号即可领取，再次购买会自动领取（2019年6月后主动领取过）至该手机号（无法更换），连续包月/季/年，续费后自动领取；\n" +
                                "领取权益时长跟随您的电视端会员同步消耗，请及时领取，若电视端会员过期，则领取资格也同步取消；",
                "购买" + payData.sourceName + "免费领", rightsData.btnClickData, true, "", "", "", "", "");
    }

    /**
     * The first argument becomes the QR content (qrUrl) and the second the deadline in the expiry
     * line; every position is a design value passed through ScreenUtil.scale.
     */
    private GiftModel buildGiftTip(String tipTitle, String deadline) {
        GiftModel tip = new GiftModel();
        tip.title = "关注公众号领爱奇艺黄金VIP";
        tip.titleTop = ScreenUtil.scale(70);
        tip.subtitle = "可在手机、平板、电脑上使用";
        tip.subtitleTop = ScreenUtil.scale(138);
        tip.qrUrl = tipTitle;
        tip.qrTop = ScreenUtil.scale(216);
        // The QR fills the gap between its own top at 216 and the expiry text at 400, so its size
        // is scale(184).
        tip.qrSize = ScreenUtil.scale(400 - 216);
        tip.expireTop = ScreenUtil.scale(400);
        tip.expireText = "请在 " + deadline + " 前领取";
        tip.nameTop = ScreenUtil.scale(640);
        tip.nameText = "逾期不领取视为自动放弃";
        tip.footerTextTop = ScreenUtil.scale(680);
        return tip;
    }
}
