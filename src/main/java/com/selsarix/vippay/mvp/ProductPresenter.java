/*
 * Fetches the VIP product list through PayFacade, checks it against the current TV source and app
 * version, then stores it in the shared static PayConfig.payProductModel and hands it to the view.
 * Before display, items may be prepended to the list: coupon items, from a cached JSON string held
 * by VipPayPageCallback or from CouponFacade, or, when no coupon was added, activity items built
 * from the model's activity_content. applyCoupon ends by calling notifyResult, and notifyResult
 * ends with view.showProducts. A separate request may fill PayConfig.vipBackItems at the same
 * time.
 */
package com.selsarix.vippay.mvp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.CouponFacade;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.model.CouponDialogData;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.VipActivityData;
import com.selsarix.vippay.model.VipBackItemData;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;
import com.elraro.media.action.SkyAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 影片产品业务逻辑类
 */
public class ProductPresenter implements ProductRequester {
    /**
     * Receives results; never reassigned after construction, unlike dataCallback.
     */
    private ProductListView2 view;

    /**
     * Supplies config values, cached coupon JSON and permission flags; cancelRequest sets it to
     * null, which makes pending replies return early.
     */
    private VipPayPageCallback dataCallback;

    public ProductPresenter(ProductListView2 activity, VipPayPageCallback dataCallback) {
        this.view = activity;
        this.dataCallback = dataCallback;
    }

    @Override
    public void requestProducts(GetProductListParams params) {

        // A null params object is reported to the view and no request is sent.
        if (params == null) {
            view.showMessage("传参为null! ");
            return;
        }

        PayFacade.getInstance().fetchProductList(new ResultCallback<PayProductModel>() {
            @Override
            public void onSuccess(PayProductModel model) {
                // Skips the reply if the view is gone or the request was cancelled; a null-view
                // check in onError is also absent.
                if (view == null || dataCallback == null) return;
                // A null model means the request returned no data.
                if (model == null) {
                    view.showMessage("接口获取数据失败！");
                } else {
                    // With no products, the model's background_image string, when non-empty, is
                    // shown as the message text instead of the default.
                    if (model.getProducts().size() == 0) {
                        if (!TextUtils.isEmpty(model.getBackground_image())) {
                            view.showMessage(model.getBackground_image());
                        } else {
                            view.showMessage("当前无产品包！");
                        }
                    } else {

                        // For the yinhe, tencent and youku companies, unless the compat movie
                        // source is voole, the model's source must equal the raw setting value or
                        // the list is rejected; the gate uses movieSource while the comparison
                        // uses rawMovieSource.
                        if (("yinhe".equals(model.company)
                                || "tencent".equals(model.company)
                                || "youku".equals(model.company))
                                && !TextUtils.equals("voole", VipConfig.movieSource)) {
                            ProxyLog.info(VipConfig.logTag, "crtCompany :" + VipConfig.rawMovieSource);
                            if (!model.getSource().equals(VipConfig.rawMovieSource)) {
                                view.showMessage("产品包与当前电视源不匹配");
                                return;
                            }
                        }

                        // versionOK holds only when the check is enabled and the model's version
                        // is at least the installed versionCode, e.g. model version 5 against
                        // installed 3. Either that or the property third.get.movie.debugVip equal
                        // to "1" makes the presenter show loading and stop, with the list neither
                        // stored nor shown.
                        boolean versionOK = PayConfig.versionCheckEnabled && (model.getVersion() >= getVersionCode(SkyContext.getContext()));
                        if (versionOK || !TextUtils.isEmpty(SystemProperties.get("third.get.movie.debugVip")) && TextUtils.equals(SystemProperties.get("third.get.movie.debugVip"), "1")) {
                            view.showLoading();
                        } else {
                            // From here the model is shared state; applyCoupon and notifyResult
                            // read and modify PayConfig.payProductModel, so it must be assigned
                            // before either runs.
                            PayConfig.payProductModel = model;
                            PayConfig.abFlag = dataCallback.getConfigValue(model.ablaboratory);
                            //存储当前提购页选择tab的配置 关键字
                            if (PayConfig.productListParams != null) {
                                // Tab name and tip for the model's source_sign are saved on the
                                // shared params, only when those params exist.
                                PayConfig.productListParams.source_url = dataCallback.getTabName(model.getSource_sign());
                                PayConfig.productListParams.source_tip = dataCallback.getItemValue(model.getSource_sign());
                            }
                            //获取优惠券
                            if (!dataCallback.hasFlag(PayConfig.payProductModel.getSource_sign())) {
                                //获取缓存优惠券
                                if (!TextUtils.isEmpty(dataCallback.getDisplayName(model.getSource_sign())) && TextUtils.isEmpty(PayConfig.productListParams.movie_id)) {
                                    // Coupons are considered only when hasFlag is false for the
                                    // source_sign; a non-empty cached coupon JSON is then used
                                    // when the request has no movie_id, parsed and applied without
                                    // a network call.
                                    CouponDialogData couponDialogData = SkyJSONUtil.getInstance().parseObject(dataCallback.getDisplayName(model.getSource_sign()), CouponDialogData.class);
                                    applyCoupon(couponDialogData);
                                } else {
                                    // Otherwise the coupon dialog is fetched; a non-null result is
                                    // serialized and passed to dataCallback.onItemSelected under
                                    // the source_sign, only when there is no movie_id.
                                    CouponFacade.getInstance().fetchCouponDialog(new ResultCallback<CouponDialogData>() {
                                        @Override
                                        public void onSuccess(CouponDialogData couponDialogData) {
                                            // A cancelled presenter drops the coupon reply, so
                                            // nothing is shown from it.
                                            if (dataCallback == null) return;
                                            if (couponDialogData != null && TextUtils.isEmpty(PayConfig.productListParams.movie_id)) {
                                                dataCallback.onItemSelected(SkyJSONUtil.getInstance().compile(couponDialogData), PayConfig.payProductModel.getSource_sign());
                                            }
                                            // Called even for a null result; applyCoupon then adds
                                            // nothing and still shows products.
                                            applyCoupon(couponDialogData);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // On failure the list is still shown, with activity
                                            // items considered instead of coupons.
                                            notifyResult(false);
                                        }
                                    });
                                }

                            } else {
                                // When hasFlag is true no coupon is added and products go straight
                                // to notifyResult.
                                notifyResult(false);
                            }
                            // hintRecommendFlag stays 0 unless show_template holds a non-empty
                            // value for that key.
                            JSONObject show_template = JSONObject.parseObject(model.getShow_template());
                            int hintRecommendFlag = 0;
                            if (!TextUtils.isEmpty(show_template.getString("hintRecommendFlag"))) {
                                hintRecommendFlag = (int) show_template.get("hintRecommendFlag");
                            }
                            // Retention items are fetched only for flag 1 when checkPermission is
                            // false; this runs alongside the coupon path, so they may arrive
                            // before or after showProducts.
                            if (hintRecommendFlag == 1 && !dataCallback.checkPermission(model.getSource_sign())) {

                                // vip挽留逻辑
                                PayFacade.getInstance().fetchVipBackItems(new ResultCallback<List<VipBackItemData>>() {
                                    @Override
                                    public void onSuccess(List<VipBackItemData> vipBackItemData) {
                                        // Only a non-empty list replaces PayConfig.vipBackItems;
                                        // null or empty replies and errors leave the earlier
                                        // value.
                                        if (vipBackItemData != null && !vipBackItemData.isEmpty()) {
                                            ProxyLog.info(VipConfig.logTag, "getvipBackItemDataList suc");
                                            PayConfig.vipBackItems = vipBackItemData;
                                        } else {
                                            ProxyLog.info(VipConfig.logTag, "getvipBackItemDataList null");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }
                                });
                            }
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The exception message is appended to the failure text.
                view.showMessage("接口获取数据失败！ > " + e.getMessage());
            }
        }, params);
    }

    /**
     * Prepends coupon items when the coupon is not yet received and its touchPosition list
     * contains "2", then calls notifyResult with whether any were added.
     */
    private void applyCoupon(CouponDialogData couponDialogData) {
        boolean couponsApplied = false;
        if (couponDialogData != null) {
            if (!couponDialogData.couponReceived) {
                ProxyLog.info(VipConfig.logTag, "couponDialogData >" + SkyJSONUtil.getInstance().compile(couponDialogData));
                // endTime is in seconds. With couponEffective 0 or less, the absolute
                // couponEndTime in milliseconds is used, e.g. 5,000,000 becomes 5000; otherwise it
                // is now plus the effective minutes, e.g. 30 adds 1800 seconds.
                if (couponDialogData.couponEffective <= 0) {
                    couponDialogData.endTime = couponDialogData.couponEndTime / 1000L;
                } else {
                    couponDialogData.endTime = (System.currentTimeMillis() / 1000L) + couponDialogData.couponEffective * 60;
                }
                // Stored as shared coupon info even when touchPosition lacks "2".
                PayConfig.couponInfo = couponDialogData;
                // Distinct tab names, each inserted at the front, so they end up in reverse order
                // of first appearance: tabs A, A, B give [B, A].
                List<String> tabTitles = new ArrayList<>();
                for (BaseProductItem item : PayConfig.payProductModel.getProducts()) {
                    if (!tabTitles.contains(item.tab_name)) {
                        tabTitles.add(0, item.tab_name);
                    }
                }
                // Positions are comma separated; only "2" triggers insertion and the loop stops at
                // the first match, so "1,2,2" inserts once.
                String[] positions = couponDialogData.touchPosition.split(",");
                for (String pos : positions) {
                    if ("2".equals(pos)) {
                        // One coupon item per tab, each added at index 0; iterating [B, A] leaves
                        // the list starting with A's coupon, then B's, ahead of the original
                        // products.
                        for (String tabTitle : tabTitles) {
                            BaseProductItem couponItem = new BaseProductItem();
                            couponItem.setProduct_id(couponDialogData.couponId);
                            couponItem.setProduct_name(couponDialogData.couponName);
                            // cashBackgroundUrl fills both desc and extend_attribute.
                            couponItem.setDesc(couponDialogData.cashBackgroundUrl);
                            couponItem.setEnd_time(couponDialogData.endTime);
                            couponItem.setBase_desc(couponDialogData.couponNote);
                            couponItem.setDiscount_fee(couponDialogData.couponPrice);
                            couponItem.tab_name = tabTitle;
                            couponItem.setExtend_attribute(couponDialogData.cashBackgroundUrl);
                            couponItem.setProduct_type(VipConfig.couponType);
                            PayConfig.payProductModel.getProducts().add(0, couponItem);
                        }
                        couponsApplied = true;
                        //上报曝光 位置2的曝光
                        VIPEvent.getInstance().reportVipCouponShow(String.valueOf(couponDialogData.couponId));
                        break;
                    }
                }
            }
        }
        // Reached whether or not a coupon was applied; true there suppresses activity items.
        notifyResult(couponsApplied);
    }

    /**
     * 获取versionCode
     *
     * @return 返回安装的包对应版本的数字
     */
    private long getVersionCode(Context context) {
        // Returns the app's own versionCode, or 0 if the package lookup fails, which lets any
        // non-negative model version pass the check in requestProducts.
        PackageManager manager = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        long version = 0;
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ProxyLog.error("ccapi-vip", e.getMessage());
        }
        return version;
    }

    /**
     * Prepends activity items when no coupons were applied and activity_content has moreFlag 1,
     * then shows the shared model.
     */
    private void notifyResult(boolean couponsApplied) {

        try {
            if (!TextUtils.isEmpty(PayConfig.payProductModel.activity_content) && !couponsApplied) {
                JSONObject jsonObject = JSONObject.parseObject(PayConfig.payProductModel.activity_content);
                // moreFlag stays -1 when the JSON is null or lacks the key, so activity items are
                // skipped.
                int moreFlag = -1;
                if (jsonObject != null) {
                    Integer tempFlag = jsonObject.getInteger("moreFlag");
                    if (tempFlag != null) {
                        moreFlag = tempFlag.intValue();
                    }
                }
                if (moreFlag == 1) {
                    // The same JSON is parsed again, this time into VipActivityData, to read
                    // moreItems.
                    VipActivityData activityData = SkyJSONUtil.getInstance().parseObject(PayConfig.payProductModel.activity_content, VipActivityData.class);
                    if (activityData != null && activityData.moreItems != null && activityData.moreItems.size() > 0) {
                        for (VipActivityData.ActivityItemData data : activityData.moreItems) {
                            // Only the first entry with this position label is used; the break
                            // after it ignores later entries.
                            if (data.position.equals("新运营位")) {
                                List<String> tabTitles = new ArrayList<>();
                                // Tab ordering and insertion follow applyCoupon: one activity item
                                // per distinct tab, prepended.
                                for (BaseProductItem item : PayConfig.payProductModel.getProducts()) {
                                    if (!tabTitles.contains(item.tab_name)) {
                                        tabTitles.add(0, item.tab_name);
                                    }
                                }
                                for (String tabTitle : tabTitles) {
                                    BaseProductItem activityItem = new BaseProductItem();
                                    activityItem.tab_name = tabTitle;
                                    activityItem.vipActivityData = activityData;
                                    activityItem.setProduct_type(VipConfig.activityType);
                                    // Each item carries a SkyAction copied from the entry; params
                                    // gets url and source_id only when the entry has params.
                                    SkyAction skyAction = new SkyAction();
                                    skyAction.doWhat = data.dowhat;
                                    skyAction.byWhat = data.bywhat;
                                    skyAction.byValue = data.byvalue;
                                    skyAction.versionCode = data.versioncode;
                                    skyAction.packageName = data.packagename;
                                    if (data.params != null) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("url", data.params.url);
                                        params.put("source_id", data.params.source_id);
                                        skyAction.params = params;
                                    }
                                    activityItem.skyAction = skyAction;
                                    PayConfig.payProductModel.getProducts().add(0, activityItem);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing error is printed and swallowed, so the products still reach the view,
            // possibly with some activity items already added.
            e.printStackTrace();
        }

        // Outside the try block, so this runs on every path through notifyResult.
        view.showProducts(PayConfig.payProductModel);
    }

    @Override
    public void cancelRequest() {
        // Only clears the callback. A reply that arrives later and needs dataCallback is skipped.
        dataCallback = null;
    }
}
