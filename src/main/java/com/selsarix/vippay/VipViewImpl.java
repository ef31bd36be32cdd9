/*
 * Builds and drives the full cashier page; init must run first. init creates the loading spinner,
 * a scaled 1920 by 1080 content layer with background, account info, pager, pay bar and QR views,
 * the presenters and the handler, and schedules message 3 to start the spinner after 3 seconds.
 * showVipCenter stores the request parameters and asks for products. The answer comes back as
 * showProducts, which sets theme flags and posts message 1 to refresh every part, or as
 * showMessage, which posts message 2. dispatchKeyEvent turns back presses into coupon or prize
 * dialogs, and release resets PayConfig and drops references.
 */
package com.selsarix.vippay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.config.VipConfig;
import com.selsarix.vippay.mvp.AccountInfoView;
import com.selsarix.vippay.mvp.PayBarView;
import com.selsarix.vippay.mvp.ProductListView2;
import com.selsarix.vippay.mvp.ProductPresenter;
import com.selsarix.vippay.mvp.ProductRequester;
import com.selsarix.vippay.mvp.QrCodeView;
import com.selsarix.vippay.mvp.VipPagerView2;
import com.selsarix.vippay.callback.VIPEvent;
import com.selsarix.vippay.callback.VipPayPageCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.http.method.util.PayPreferenceUtil;
import com.selsarix.vippay.manager.VipPayApiManager;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.presenter.Refreshable;
import com.selsarix.vippay.presenter.ViewEventHandler;
import com.selsarix.vippay.presenter.pay.PayView;
import com.selsarix.vippay.presenter.pay.PayViewPresenter;
import com.selsarix.vippay.presenter.pay.ProductPresenterImpl;
import com.selsarix.vippay.view.AccountInfoLayout;
import com.selsarix.vippay.view.VipButtonLayout;
import com.selsarix.vippay.view.VipPagerView;
import com.selsarix.vippay.view.VipQrView;
import com.selsarix.vippay.view.listview.BaseVipLayout;
import com.selsarix.vippay.view.util.TouchPositionChecker;
import com.obbetia.framework.skysdk.util.SkyJSONUtil;
import com.obbetia.ui.api.NewSkyLoadingView;
import com.obbetia.util.imageloader.ImageLoader2;

import java.lang.ref.WeakReference;

public class VipViewImpl extends BaseVipLayout implements ProductListView2,ViewEventHandler {


    /**
     * Shows the coupon and prize dialogs. The handler uses it after products load, and
     * dispatchKeyEvent uses it on back presses.
     */
    PayView dialogPresenter;

    QrCodeView qrView;//二维码

    VipPagerView2 pagerController;//计费点容器

    ProductRequester productController;

    PayBarView buttonView;

    AccountInfoView accountInfoView;

    ProductPresenterImpl pagerEventHandler;

    /**
     * Passed to loadPanel as the accent colour when products are shown.
     */
    private String accentColor="#EAB44F";
    private String secondaryColor="#FF5F00";

    private View backgroundView;

    private FrameLayout contentLayer;

    /**
     * Created in init, so showProducts and showMessage need init to have run first.
     */
    private VipViewHandler handler ;

    private NewSkyLoadingView loadingView ;

    public VipViewImpl(Context context) {
        super(context);
    }

    /**
     * Holds the page weakly so queued messages do not keep it alive. Message 1 shows loaded
     * products, message 2 shows an error text or image URL from obj, and message 3 starts the
     * loading animation.
     */
    private static class VipViewHandler extends Handler{
        private WeakReference<VipViewImpl> viewRef;


        private VipViewHandler(VipViewImpl vipViewImpl) {
            viewRef = new WeakReference<VipViewImpl>(vipViewImpl);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if(viewRef == null ) return ;
            if(viewRef.get() == null) return;
            switch (msg.what){
                case 1:
                    //检查是否有可用的PayProductModel
                    if(PayConfig.payProductModel == null) return;
                    // Cancels the delayed spinner start if products arrive within the 3 seconds
                    // set in init, so it does not start over a loaded page.
                    if (hasMessages(3)) {
                        removeMessages(3);
                    }
                    // The spinner may already be running if the products took longer than 3
                    // seconds.
                    viewRef.get().loadingView.stopAnim();
                    viewRef.get().loadingView.setVisibility(GONE);

                    if(!TextUtils.isEmpty(PayConfig.payProductModel.getBackground_image())){
                        ImageLoader2.getInstance().with(viewRef.get().getContext())
                                .loadUrl(PayConfig.payProductModel.getBackground_image())
                                .into(viewRef.get().backgroundView);
                    }

                    // Each part redraws from the shared PayConfig model.
                    viewRef.get().pagerController.reloadPager();
                    viewRef.get().accountInfoView.resetAccount();
                    viewRef.get().buttonView.refreshPayBar();
                    // Panel styling depends on PayConfig.darkTheme, which showProducts sets
                    // before posting this message.
                    viewRef.get().loadPanel(PayConfig.payProductModel.source_attributes, PayConfig.payProductModel.getPolicy_id(), PayConfig.darkTheme, viewRef.get().accentColor);


                    VIPEvent.getInstance().reportViewPackagePage("收银台", PayConfig.payProductModel.getSource_name(), PayConfig.payProductModel.getSource_id(),PayConfig.payProductModel.getDmp_code(),PayConfig.payProductModel.getScheme_id(),PayConfig.payProductModel.getPolicy_id());

                    //0点位：进入收银台时拉起限时优惠券弹窗
                    if(PayConfig.couponInfo!=null && !PayConfig.couponInfo.couponReceived && TouchPositionChecker.getInstance().hasTouchPosition0()) {
                        viewRef.get().dialogPresenter.showLimitedPopup("收银台进入弹窗","0");
                    }
                    break;
                case 2:
                    viewRef.get().loadingView.stopAnim();

                    String content = (String) msg.obj;
                    // A string beginning with https also passes this check and is loaded as the
                    // background.
                    if(content.startsWith("http")){//内容是图片URL时显示为背景图
                        ImageLoader2.getInstance().with(viewRef.get().getContext())
                                .loadUrl(content)
                                .into(viewRef.get().backgroundView);
                    }else{//否则显示文字
                        viewRef.get().showMessage(viewRef.get().getContext(), (String) msg.obj);
                    }
                    // release sets these fields to null while a message may still be queued, hence
                    // the checks before hiding each part.
                    if(viewRef.get().qrView != null)
                        viewRef.get().qrView.setVisibility(INVISIBLE);
                    if(viewRef.get().pagerController != null)
                        viewRef.get().pagerController.setVisibility(INVISIBLE);
                    if(viewRef.get().accountInfoView != null)
                        viewRef.get().accountInfoView.setVisibility(INVISIBLE);
                    if(viewRef.get().buttonView != null)
                        viewRef.get().buttonView.setVisibility(INVISIBLE);

                    break;
                case 3:
                    // bringToFront moves the spinner to the end of its parent's drawing order,
                    // because init added it before the content.
                    viewRef.get().loadingView.bringToFront();
                    viewRef.get().loadingView.startAnim();
                    break;
            }

        }
    }

    /**
     * 拦截某些按键
     * 用户按下返回键时，如果有限时优惠券收银台弹窗，则拉起一次。
     *
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down of Back or Escape is examined; key-up and other keys go to the parent. The
        // checks run in a fixed order and the first that applies decides: an open panel, the
        // position 4 unpaid-order popup, the position 1 retention popup, then the daily prize
        // dialog.
        if(((event.getKeyCode()==KeyEvent.KEYCODE_BACK)) || (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)) {
            if(event.getAction() == KeyEvent.ACTION_DOWN){//返回键按下时
                if(panel != null && panel.isShowing()) {
                    // While the panel is open, the press is consumed only if the pay bar is shown;
                    // otherwise false is returned without reaching the parent.
                    return buttonView.isPayBarShown();
                }
                // Position 4 is checked before position 1, so a user who scanned the QR code gets
                // the unpaid-order popup. Both need the coupon popup not to have been shown yet,
                // and the result of showLimitedPopup becomes the return value.
                if(PayConfig.couponInfo!=null && !PayConfig.couponInfo.couponReceived && TouchPositionChecker.getInstance().hasTouchPosition4() && !PayConfig.couponPopupShown && PayConfig.qrcodeScanned) {//4点位，下单未支付时在收银台退出时拉起
                    return dialogPresenter.showLimitedPopup("下单未支付-收银台","4");
                }
                if(PayConfig.couponInfo!=null && !PayConfig.couponInfo.couponReceived && TouchPositionChecker.getInstance().hasTouchPosition1() && !PayConfig.couponPopupShown) {//1点位，挽留弹窗
                    return dialogPresenter.showLimitedPopup("挽留弹窗","1");
                }
                // The prize dialog is considered only when the callback has no flag for the source
                // sign and back items exist; the once-a-day check is keyed by the source id.
                if(PayConfig.payProductModel!=null && !callback.hasFlag(PayConfig.payProductModel.getSource_sign()) && PayConfig.vipBackItems!=null) {//每日首次返回时拉起抽奖弹窗
                    if(dialogPresenter != null && PayPreferenceUtil.isFirstTodayShow(String.valueOf(PayConfig.payProductModel.getSource_id()))){
                        dialogPresenter.showPrizeDialog();
                        VIPEvent.getInstance().reportNoVipRecommendDialogShow(PayConfig.payProductModel.getSource());
                        return true;
                    }else{
                        // If the dialog was already shown today, the press is reported unhandled
                        // and the parent's dispatch is skipped.
                        return false;
                    }

                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void showProducts(PayProductModel payProductModel) {
        if(payProductModel != null){
            // Takes the recommendation image from the callback, keyed by source sign, before the
            // message is posted.
            payProductModel.rights_recmd_img = callback.getPageValue(payProductModel.getSource_sign());
            // show_template is a JSON string: {"tvColorTemplate":"dark"} sets darkTheme, and
            // translucent sets transparentTheme. This method only ever sets these flags to true.
            String showTemplate = (String) JSONObject.parseObject(payProductModel.getShow_template()).get("tvColorTemplate");
            if("dark".equals(showTemplate)){
                PayConfig.darkTheme = true;
            } else if("translucent".equals(showTemplate)){
                PayConfig.transparentTheme = true;
            }
            // Message 1 uses PayConfig.payProductModel, not this argument, and does nothing if
            // that is null.
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void showMessage(String content) {
        // An error also cancels the pending spinner start, so the loading animation does not begin
        // after the message is shown.
        if (handler.hasMessages(3)) {
            handler.removeMessages(3);
        }
        Message m = new Message();
        m.what = 2 ;
        m.obj = content;
        handler.sendMessage(m);
    }

    /**
     * 保存本次所需使用的参数并请求计费点
     */
    public void showVipCenter(GetProductListParams getProductListParams) {
        ProxyLog.info(VipConfig.logTag,"ShowVipCenter >" + SkyJSONUtil.getInstance().compile(getProductListParams));
        // Stored so reloadProducts and the QR refresh can repeat the same request.
        PayConfig.productListParams = getProductListParams;
        productController.requestProducts(getProductListParams);
    }

    @Override
    public void showLoading() {
        // Finishes the hosting page after redirecting, so context must be an Activity.
        callback.handleRedirect(getWebUrl());
        ((Activity)context).finish();
    }


    public void init(Context context, VipPayPageCallback callback) {
        // The login listener is bound before any view is built.
        VipPayApiManager.getInstance().bindLoginListener(callback);
        loadingView = new NewSkyLoadingView(context);
        // Added first and hidden; message 3 starts its animation and message 1 hides it again.
        loadingView.setVisibility(GONE);
        FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.gravity = Gravity.CENTER;
        addView(loadingView, loadingLayoutParams);
        // The handler must exist before sendEmptyMessageDelayed below and before any showProducts
        // or showMessage call.
        handler = new VipViewHandler(this);
        this.callback = callback;
        contentLayer = new FrameLayout(context);
        contentLayer.setClipToPadding(false);
        contentLayer.setClipChildren(false);
        backgroundView = ImageLoader2.getInstance().createImageView(context);
        View view = backgroundView;

        // Background and content layer use a 1920 by 1080 design frame scaled by ScreenUtil; the
        // child margins below use the same units.
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1920), ScreenUtil.scaleSize(1080));
        contentLayer.addView(view, llp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1920), ScreenUtil.scaleSize(1080));
        scrollLayout.addView(contentLayer,params);

        // 账户信息
        accountInfoView = new AccountInfoLayout(context, this.callback);
        accountInfoView.setOnKeyListener(new AccountInfoLayout.OnDownKeyListener() {
            @Override
            public boolean onDownPressed() {
                // The account view's down-key callback answers with whether the pager is showing.
                return pagerController.isPagerShowing();
            }
        });
        FrameLayout.LayoutParams accountInfoViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        accountInfoViewParams.leftMargin = ScreenUtil.scaleSize(60);
        accountInfoViewParams.topMargin = ScreenUtil.scaleSize(20);
        contentLayer.addView((View)accountInfoView, accountInfoViewParams);
        // 计费点
        pagerController = new VipPagerView(context);
        FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1268), ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerParams.leftMargin = ScreenUtil.scaleSize(62);
        pagerParams.topMargin = ScreenUtil.scaleSize(286);
        contentLayer.addView((View)pagerController, pagerParams);

        buttonView = new VipButtonLayout(context,this.callback);
        // The page itself handles the pay bar's view events; handleView forwards them to
        // tryClosePanel.
        buttonView.setOnKeyListener(this);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(1240), ScreenUtil.scaleSize(120));
        buttonParams.leftMargin = ScreenUtil.scaleSize(60);
        buttonParams.topMargin = ScreenUtil.scaleSize(900);
        contentLayer.addView((View) buttonView, buttonParams);

        qrView = new VipQrView(context);
        qrView.setVipQrListener(new Refreshable() {
            @Override
            public void refresh() {
                // A QR refresh asks for products again with the parameters last stored by
                // showVipCenter.
                reloadProducts();
            }
        });
        FrameLayout.LayoutParams qrParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(480),ScreenUtil.scaleSize(630));
        qrParams.rightMargin = ScreenUtil.scaleSize(80);
        qrParams.topMargin = ScreenUtil.scaleSize(370);
        qrParams.gravity = Gravity.RIGHT;
        contentLayer.addView((View)qrView, qrParams);
        qrView.setVisibility(INVISIBLE);

        productController = new ProductPresenter(this,this.callback);
        // The spinner starts only if neither products nor an error arrive within 3000 ms, because
        // messages 1 and 2 remove this pending message.
        handler.sendEmptyMessageDelayed(3, 3 * 1000);

        dialogPresenter = new PayViewPresenter(context,this.callback);

        // Created last because it wires together the QR view, product requester, dialog presenter,
        // pay bar and account view built above.
        pagerEventHandler = new ProductPresenterImpl(qrView,productController,dialogPresenter,buttonView,accountInfoView,callback);
        pagerController.setVipPagerViewEventListener(pagerEventHandler);
    }


    public void reloadProducts(){
        // Uses PayConfig.productListParams, so showVipCenter must have run first.
        productController.requestProducts(PayConfig.productListParams);
    }

    public void release() {
        // Shared static state is reset first; polling and the pending request are stopped before
        // references are dropped.
        PayConfig.reset();
        VIPEvent.getInstance().clearCallback();
        PayFacade.getInstance().stopAllPolling();
        pagerEventHandler.release();
        productController.cancelRequest();
        if(panel != null){
            panel.release();
        }
        VipPayApiManager.getInstance().clearSession();
        // Fields are nulled so the view no longer holds presenters; the handler's message 2 path
        // checks for these nulls.
        productController = null;
        pagerController = null;
        dialogPresenter = null;
        accountInfoView = null;
        callback = null;
        qrView = null;
        buttonView = null;
    }

    @Override
    public boolean isReady() {
        // Always reports not ready.
        return false;
    }

    @Override
    public boolean handleView(View view) {
        // View events from the pay bar are answered by trying to close the panel for that view.
        return tryClosePanel(view);
    }

    public View getView() {
        return this;
    }
}
