/*
 * Drives product selection and QR-code payment on the pay page. selectProduct stores the focused
 * product. It then either requests a new QR code, answered in qrCreateCallback, or reuses the code
 * cached on the product. Both paths display the code and start status polling into
 * qrStatusCallback. The status callback reacts to scanned, cancelled, success-pending and paid
 * states: it updates PayView, the account view and the page callback, and reports events.
 * selectedProduct is shared state that the callbacks read to drop late results for another
 * product. release() clears payCallback so that later successful results are ignored.
 * receiveCoupon and handleHintView work on the global PayConfig state.
 */
package com.selsarix.vippay.presenter.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.mvp.AccountInfoView;
import com.selsarix.vippay.mvp.PayBarView;
import com.selsarix.vippay.mvp.ProductRequester;
import com.selsarix.vippay.mvp.QrCodeView;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.CouponFacade;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.http.method.util.PayPreferenceUtil;
import com.selsarix.vippay.model.BackViewItemData;
import com.selsarix.vippay.model.PayExtendInfo;
import com.selsarix.vippay.model.PayOrder;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.vippay.model.base.BaseProductItem;
import com.selsarix.vippay.presenter.ProductPresenter;
import com.selsarix.vippay.view.listview.ProductItemView;
import com.obbetia.framework.skysdk.ipc.SkyContext;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductPresenterImpl implements ProductPresenter {

    /**
     * Displays QR codes and supplies the current price used in the scan and order reports.
     */
    private QrCodeView qrDisplay;
    /**
     * Used only to reload the product list when a QR code is cancelled.
     */
    private ProductRequester payStateChecker;
    private PayView payView;
    private PayBarView vipStateChecker;
    private AccountInfoView payFlow;
    private VipPayPageCallback payCallback;
    /**
     * Product whose QR code is currently displayed. Both callbacks read it, and only selectProduct
     * replaces it.
     */
    private BaseProductItem selectedProduct;
    /**
     * Snapshot taken at the first scan, so the paid report names the product that was scanned even
     * if the focus has moved since.
     */
    private BaseProductItem lastPaidProduct;


    private ResultCallback<PayQrcodeModel> qrCreateCallback = new ResultCallback<PayQrcodeModel>() {
        @Override
        public void onSuccess(PayQrcodeModel result) {
            // A result is dropped unless its product_id matches the current selection as a string.
            // Example: the user selects 101, then focuses 102 before 101's code arrives, so "101"
            // does not equal "102" and nothing is shown.
            if (payCallback != null && selectedProduct != null && String.valueOf(selectedProduct.getProduct_id()).equals(result.product_id)) {
                // Cached on the product, so selecting it again takes the reuse branch in
                // selectProduct instead of requesting a new code.
                selectedProduct.setPayQrcodeModel(result);
                selectedProduct.qrTip = payCallback.getItemValue(PayConfig.payProductModel.getSource_sign());
                qrDisplay.showQrCode(selectedProduct, result.getUrl());
                // Passes the same 18 * 1000 value that the cached path in selectProduct uses.
                PayFacade.getInstance().queryQrcodeStatus(qrStatusCallback, result.getQrcode_id(), 18 * 1000);
                VIPEvent.getInstance().reportOrderGenerate("影视VIP页", String.valueOf(selectedProduct.getProduct_id()),
                        selectedProduct.getProduct_name(), PayConfig.payProductModel.getSource_name(),
                        selectedProduct.getProduct_type(), qrDisplay.getCrtPrice(),
                        result.getQrcode_id(),
                        PayConfig.payProductModel.getSource_sign(), selectedProduct.whether_coupon ? "是" : "否", selectedProduct.whether_countdown ? "是" : "否", selectedProduct.discount_type);
            }

        }

        @Override
        public void onError(Throwable t) {
            // Reports the failure under the product selected at the time of the error, which may
            // differ from the one the request was made for.
            if (selectedProduct != null) {
                VIPEvent.getInstance().reportGetQrFail(String.valueOf(selectedProduct.getProduct_id()));
            }
        }
    };

    /**
     * QR ids already reported as scanned. It grows for the presenter's lifetime and is never
     * cleared.
     */
    private List<String> handledQrIds = new ArrayList<>();

    private List<String> orderQrIds = new ArrayList<>();

    private ResultCallback<PayQrCodeStatusModel> qrStatusCallback = new ResultCallback<PayQrCodeStatusModel>() {
        @Override
        public void onSuccess(PayQrCodeStatusModel result) {
            if(result != null && payCallback != null) {
                // Any status of 2 or more, including 5 and 6 handled below, marks the code as
                // scanned in the global flag.
                if (result.getQrcode_stauts() >= 2) {
                    PayConfig.qrcodeScanned = true;
                    if (!handledQrIds.contains(result.getQrcode_id())) { //已扫码，每个二维码只上报一次
                        handledQrIds.add(result.getQrcode_id());
                        // Captured only on the first scan of each code, which the paid report
                        // below relies on.
                        lastPaidProduct = selectedProduct;
                        PayQrcodeModel qrcodeModel = selectedProduct.getPayQrcodeModel();
                        if (qrcodeModel != null) {
                            VIPEvent.getInstance().reportQrCodeScan(PayConfig.isRetainPopup ? "挽留弹窗" : "影视VIP页", String.valueOf(selectedProduct.getProduct_id()), selectedProduct.getProduct_name(), PayConfig.payProductModel.getSource_name(),
                                    selectedProduct.getProduct_type(), qrDisplay.getCrtPrice(), qrcodeModel.getQrcode_id(), TextUtils.isEmpty(selectedProduct.dmp_code) ? PayConfig.payProductModel.getDmp_code() : selectedProduct.dmp_code, PayConfig.payProductModel.getSource_sign(), result.scan_tool,
                                    selectedProduct.whether_coupon ? "是" : "否", selectedProduct.whether_countdown ? "是" : "否", selectedProduct.discount_type);
                        }
                    }

                }

                // Besides reloading products, polling is stopped only for this code.
                if (result.getQrcode_stauts() == -2) {      //二维码cancel掉，刷新支付页商品信息
                    payStateChecker.requestProducts(PayConfig.productListParams);
                    PayFacade.getInstance().cancelQrcodePolling(result.getQrcode_id());

                } else if (result.getQrcode_stauts() == 5) {
                    // Duplicate status-5 results are absorbed by PayViewPresenter's pendingOrder
                    // check.
                    payView.showPaySuccessTip(result.getQrcode_id());
                } else if (result.getQrcode_stauts() == 6) {
                    // Every dialog is dismissed first. The gift page opens only when hasMoreData
                    // is true, but the account text is updated from the first order regardless.
                    payView.dismissAll();
                    if (result.order_infos != null && result.order_infos.size() > 0) {
                        if (payCallback.hasMoreData())
                            payView.showPaySuccess(result.order_infos.get(0));

                        payFlow.setAccountText(result.order_infos.get(0).end_readable);
                    }
                    PayQrCodeStatusModel.OrderStateInfo orderStateInfo = null;
                    if (result.order_infos != null && result.order_infos.size() > 0) {
                        orderStateInfo = result.order_infos.get(0);
                    }
                    // All polling stops before the page callback is notified with the first order,
                    // or with null if there are none.
                    PayFacade.getInstance().stopAllPolling();
                    payCallback.onOrderStateChanged(orderStateInfo, PayConfig.payProductModel.getSource_sign());

                    // The reported uid defaults to PayConfig.openId and is replaced by
                    // selsarix_open_id when extend_info parses.
                    String uid = PayConfig.openId;
                    String extInfo = result.extend_info;
                    if(!TextUtils.isEmpty(extInfo)) {
                        PayExtendInfo extendInfo = SkyJSONUtil.getInstance().parseObject(extInfo, PayExtendInfo.class);
                        if(extendInfo != null) {
                            uid = extendInfo.selsarix_open_id;
                        }
                    }
                    // The price is reported as -1 when the result carries no order info.
                    VIPEvent.getInstance().reportPayLoopResult(VipConfig.rawMovieSource, lastPaidProduct.getProduct_name(),
                            result.getQrcode_id(), PayConfig.payProductModel.getSource_sign(), PayConfig.payProductModel.getSource_name(), uid, String.valueOf(lastPaidProduct.getProduct_id()),
                            "success",orderStateInfo != null ? orderStateInfo.pay_price : -1,lastPaidProduct.dmp_code, lastPaidProduct.whether_coupon ? "是" : "否", result.scan_tool, lastPaidProduct.discount_type);

                }
            }
        }

        @Override
        public void onError(Throwable t) {

        }
    };

    public ProductPresenterImpl(QrCodeView qrDisplay, ProductRequester payStateChecker, PayView payView, PayBarView vipStateChecker, AccountInfoView payFlow, VipPayPageCallback payCallback) {
        this.qrDisplay = qrDisplay;
        this.payStateChecker = payStateChecker;
        this.payView = payView;
        this.vipStateChecker = vipStateChecker;
        this.payFlow = payFlow;
        this.payCallback = payCallback;
    }

    @Override
    public void showView(View view) {

    }

    @Override
    public boolean isPayEnabled() {
        return payFlow.isAccountEntered();
    }

    @Override
    public boolean isVipActive() {
        return vipStateChecker.isPayBarShown();
    }

    @Override
    public void receiveCoupon(final String couponId) {
        // Without a token, the dialog is closed and no request is made. couponId must be non-null
        // for the "over" check below.
        if (TextUtils.isEmpty(PayConfig.token)) {
            payCallback.dismissDialog();

        } else if (couponId.equals("over")) {     //已被领完

            payCallback.showError(PayConfig.payProductModel.getSource_sign());

        } else {
            CouponFacade.getInstance().receiveCoupon(new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // Only a true result marks the coupon as received. A false result or an error
                    // leaves all state unchanged.
                    if (result) {
                        PayConfig.couponInfo.couponReceived = true;
                        payCallback.showError(PayConfig.payProductModel.getSource_sign());
                        Toast.makeText(SkyContext.getContext(), "恭喜领取成功", Toast.LENGTH_LONG).show();
                        VIPEvent.getInstance().reportVipCouponRecSuc(couponId);
                    }

                }

                @Override
                public void onError(Throwable t) {
                }
            }, couponId);
        }
    }

    @Override
    public boolean handleHintView(View view) {
        // Checks run in order. First, unless hintScanPay is "1", a product with no discount
        // (discount_fee == unit_fee) gets no hint. Next, it returns false when isFirstTodayShow is
        // false for the source id. Then it builds the back-view config and picks a popup. Example:
        // hintScanPay is absent and the fees are 1500 and 1500, so it returns false.
        if (view instanceof ProductItemView) {
            try {
                String hintScanPay = "";
                JSONObject jsonObject = JSONObject.parseObject(PayConfig.payProductModel.getShow_template());
                // A missing key leaves hintScanPay as the empty string.
                if (!TextUtils.isEmpty(jsonObject.getString("hintScanPay")))
                    hintScanPay = jsonObject.getString("hintScanPay");
                if (!"1".equals(hintScanPay) && ((ProductItemView) view).getProduct().getDiscount_fee() == ((ProductItemView) view).getProduct().getUnit_fee())
                    return false;

                if (!PayPreferenceUtil.isFirstTodayShow(String.valueOf(PayConfig.payProductModel.getSource_id())))
                    return false;

                String hintFlag = jsonObject.getString("hintFlag");
                String hintScanBgImage = "";
                if ("1".equals(hintScanPay))
                    hintScanBgImage = jsonObject.getString("hintScanBgImage");
                if ("1".equals(hintFlag)) {
                    String hintColor = jsonObject.getString("hintColor");
                    if (TextUtils.isEmpty(hintColor)) {
                        hintColor = "#FFFFFF";
                    }
                    String hintConfirmImage = jsonObject.getString("hintConfirmImage");
                    String hintFocusConfirmImage = jsonObject.getString("hintFocusConfirmImage");
                    String hintCancelImage = jsonObject.getString("hintCancelImage");
                    String hintFocusCancelImage = jsonObject.getString("hintFocusCancelImage");
                    boolean hintPriceShow;
                    // An absent hintPriceShow defaults to true. Otherwise only "1" counts as true.
                    if (TextUtils.isEmpty(jsonObject.getString("hintPriceShow"))) {
                        hintPriceShow = true;
                    } else {
                        hintPriceShow = "1".equals(jsonObject.getString("hintPriceShow"));
                    }
                    String hintBgImage = jsonObject.getString("hintBgImage");
                    // Stored in the shared PayConfig rather than passed to the dialog.
                    PayConfig.backViewConfig = new BackViewItemData(hintColor, hintConfirmImage, hintFocusConfirmImage, hintCancelImage, hintFocusCancelImage, hintPriceShow, hintBgImage);
                }

                BaseProductItem selectProduct = ((ProductItemView) view).getProduct();
                // The scan popup takes precedence over hintFlag. It uses the QR code already
                // cached on the hovered product.
                if ("1".equals(hintScanPay)) {
                    PayQrcodeModel qrcodeModel = selectProduct.getPayQrcodeModel();
                    payView.showPopup(qrcodeModel.getUrl(), hintScanBgImage);
                } else if ("1".equals(hintFlag)) {

                    payView.showTipForProduct(selectProduct);
                } else {

                    payView.showProductTip(selectProduct);
                }
                return true;

            } catch (Exception e) {
                // Any exception while parsing the template or showing a popup makes the method
                // report the view as unhandled.
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    @Override
    public boolean isFocusable(View view) {
        // Every view is reported as focusable.
        return true;
    }

    @Override
    public void selectProduct(BaseProductItem productItem, int position) {
        if(productItem == null)
            return;
        // && binds tighter than ||. The first selection is accepted for any type. After that, a
        // product replaces the selection only if its id differs and it is neither a coupon nor an
        // activity type. Example: the selection is id 5; id 5 again is ignored, and a coupon-type
        // item with id 9 is ignored.
        if(selectedProduct == null || selectedProduct.getProduct_id() != productItem.getProduct_id() && !VipConfig.couponType.equals(productItem.getProduct_type())
                && !VipConfig.activityType.equals(productItem.getProduct_type())) {
            selectedProduct = productItem;

            VIPEvent.getInstance().reportVipTabFocus(PayConfig.payProductModel != null ?PayConfig.payProductModel.getSource_name() : "", selectedProduct.tab_name);
            VIPEvent.getInstance().reportViewProductPage(selectedProduct.getProduct_id(),
                    selectedProduct.getProduct_name(), position, selectedProduct.getDiscount_fee(), selectedProduct.dmp_code);

            // With no cached code, a single-item order is built with count 1 and the discount fee
            // as its price.
            if (selectedProduct.getPayQrcodeModel() == null) {
                PayOrder orderItem = new PayOrder();
                orderItem.product_id = String.valueOf(selectedProduct.getProduct_id());
                orderItem.title = selectedProduct.getProduct_name();
                orderItem.price = String.valueOf(selectedProduct.getDiscount_fee());
                orderItem.count = "1";
                orderItem.movie_id = PayConfig.productListParams.movie_id;
                orderItem.node_type = PayConfig.productListParams.node_type;
                orderItem.auth_type = PayConfig.productListParams.auth_type;
                // Only the first discount product is applied, and only when the product supports
                // other discounts.
                if (selectedProduct.isSupport_other_discount()
                        && selectedProduct.getDiscount_products() != null
                        && selectedProduct.getDiscount_products().size() > 0) {
                    orderItem.discount_info = selectedProduct.getDiscount_products().get(0).discount_info;
                    orderItem.discount_price = String.valueOf(selectedProduct.getDiscount_products()
                            .get(0).discount_product_fee);
                }
                List<PayOrder> orders = new ArrayList<PayOrder>();
                orders.add(orderItem);
                PayFacade.getInstance().createQrcode(qrCreateCallback, PayConfig.productListParams.come_from, orders, selectedProduct.getProduct_id(),
                        selectedProduct.whether_coupon, selectedProduct.whether_countdown, selectedProduct.policy_info, "1");

            } else {
                // The reuse path refreshes the tip text, then shows the cached code and restarts
                // polling for its id.
                selectedProduct.qrTip = payCallback.getItemValue(PayConfig.payProductModel.getSource_sign());
                qrDisplay.showQrCode(selectedProduct, selectedProduct.getPayQrcodeModel().getUrl());
                PayFacade.getInstance().queryQrcodeStatus(qrStatusCallback, selectedProduct.getPayQrcodeModel().getQrcode_id(), 18 * 1000);
            }
        }
    }

    /**
     * QR and status callbacks arriving afterwards are ignored.
     */
    public void release() {
        // Only payCallback is cleared, and each onSuccess checks it for null before acting.
        payCallback = null;
    }

}
