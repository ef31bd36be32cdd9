/*
 * Single entry point for payment operations: product lists, payment QR codes, order gift info,
 * third-party account QR codes and binding, and gold membership queries. Most methods hand the
 * work to a background Task and pass the caller's callback to VipPayMethod or SeaPayBackMethod,
 * which report results through it. Polling for QR code payment or scan status is delegated instead
 * to one PayStatusPoller that shares the same VipPayMethod, and those calls run on the caller's
 * thread. Tasks are fire-and-forget, and nothing is returned to the caller.
 */
package com.selsarix.vippay.http.facade;

import bolts.Task;

import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.SeaPayBackMethod;
import com.selsarix.vippay.http.method.VipPayMethod;
import com.selsarix.vippay.http.method.util.PayStatusPoller;
import com.selsarix.vippay.model.GetProductListParams;
import com.selsarix.vippay.model.PayGiftItemModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipRightModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipStatuModel;
import com.selsarix.vippay.model.PayProductModel;
import com.selsarix.vippay.model.PayQrCodeStatusModel;
import com.selsarix.vippay.model.PayQrcodeModel;
import com.selsarix.vippay.model.PayYKQrcodeModel;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;
import com.selsarix.vippay.model.VipBackItemData;

import java.util.List;
import java.util.concurrent.Callable;

public class PayFacade {

    private static PayFacade instance;

    private String appName = "Sea-pay";
    /**
     * Shared by the background tasks and the poller, so every request goes through this one
     * VipPayMethod instance.
     */
    private VipPayMethod api;
    private SeaPayBackMethod backMethod;
    /**
     * Holds all active polling tasks; it is created once with the facade, so cancelling or
     * clearing here affects every caller.
     */
    private PayStatusPoller qrcodeUtil;

    private PayFacade() {
        api = new VipPayMethod();
        backMethod = new SeaPayBackMethod();
        qrcodeUtil = new PayStatusPoller(api);
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static PayFacade getInstance() {
        if (null == instance) {
            instance = new PayFacade();
        }
        return instance;
    }

    /**
     * 开始二维码交易状态轮询任务
     *
     * @param callback
     * @param qrcodeId
     * @param pollerInterval
     */
    public void queryQrcodeStatus(ResultCallback<PayQrCodeStatusModel> callback, String qrcodeId, int pollerInterval) {
        // Registers qrcodeId with the poller. The same id removes it through cancelQrcodePolling,
        // or stopAllPolling clears all such tasks at once.
        qrcodeUtil.addQrcodeTask(callback, qrcodeId, pollerInterval);
    }

    /**
     * 取消某一二维码的轮询任务
     *
     * @param qrcodeId
     */
    public void cancelQrcodePolling(String qrcodeId) {
        qrcodeUtil.removeQrcodeTask(qrcodeId);
    }

    /**
     * 取消所有的二维码轮询任务
     */
    public void stopAllPolling() {
        qrcodeUtil.clearQrcodeTasks();
    }

    /**
     * 开始优酷用户二维码扫码状态轮询任务
     *
     * @param callback
     * @param qrcodeId
     * @param pollerInterval 轮询间隔
     */
    public void queryYkQrcodeStatus(ResultCallback<PayYKQrcodeStatuModel> callback, String qrcodeId, String account, int pollerInterval) {
        // Uses the poller's separate setYkTask and clearYkTask pair, so cancelYkPolling is the
        // matching way to stop this task.
        qrcodeUtil.setYkTask(callback, qrcodeId, account,  pollerInterval);
    }

    /**
     * 取消某个二维码的轮询
     *
     * @param qrcodeId
     */
    public void cancelYkPolling(String qrcodeId) {
        qrcodeUtil.clearYkTask(qrcodeId);
    }

    /**
     * 异步获取售卖产品列表
     *
     * @param callback
     * @param queryParams
     */
    public void fetchProductList(final ResultCallback<PayProductModel> callback, final GetProductListParams queryParams) {
        // Runs on a background thread and the Task is discarded, so an exception thrown inside is
        // not rethrown; only the callback reports results.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.getProductList(callback, queryParams);
                return null;
            }
        });
    }

    /**
     * 异步获取VIP回退数据
     *
     * @param callback
     */
    public void fetchVipBackItems(final ResultCallback<List<VipBackItemData>> callback) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Back items come from SeaPayBackMethod rather than VipPayMethod.
                backMethod.getVipBackItems(callback);
                return null;
            }
        });
    }

    /**
     * 获取支付二维码
     *
     * @param callback
     * @param productIdChain
     * @param productId
     * @param keyType
     * @param chain
     * @param isSignAgreement
     */
    public void createQrcode(final ResultCallback<PayQrcodeModel> callback, final String productIdChain, final List productId, final int keyType, final boolean chain, final boolean isSignAgreement, final String devWechatCert, final String service) {
        // productId is a raw List passed through unchanged; chain, isSignAgreement, devWechatCert
        // and service are forwarded as given to VipPayMethod.getPayQrcode.
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.getPayQrcode(callback, productIdChain, productId, keyType, chain, isSignAgreement, devWechatCert, service);
                return null;
            }
        });
    }

    /**
     * 异步获取订单转赠信息
     *
     * @param callback
     * @param orderId
     */
    public void fetchGiftItems(final ResultCallback<List<PayGiftItemModel>> callback, final String orderId) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // orderId is forwarded unchanged, and the gift list arrives through callback.
                api.getOrderGiveInfo(callback, orderId);
                return null;
            }
        });
    }

    /**
     * 获取优酷开通会员绑定的二维码
     *
     * @param callback
     * @param sourceId
     */
    public void createYkQrcode(final ResultCallback<PayYKQrcodeModel> callback, final String sourceId) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.getYKUserQrcode(callback, sourceId);
                return null;
            }
        });
    }

    /**
     * 修改临时二维码地址
     *
     * @param callback
     * @param sourceId
     * @param tmpQrcodeUrl
     */
    public void fetchTmpQrcode(final ResultCallback<String> callback, final String sourceId, final String tmpQrcodeUrl) {
        // Forwards sourceId and the new temporary QR code URL to modifyYKUserQrcode; the result
        // arrives through callback as a string.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.modifyYKUserQrcode(callback, sourceId, tmpQrcodeUrl);
                return null;
            }
        });
    }

    /**
     * 绑定或刷新绑定优酷会员的账号信息
     *
     * @param sourceId
     * @param nickName
     * @param mPhone
     * @param mEmail
     * @param mYTId
     */
    public void bindYkAccount(final String sourceId, final String nickName, final String mPhone, final String mEmail, final String mYTId) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Takes no callback, so the caller gets no result or error from this binding
                // request.
                api.modifyYKBindAccount(sourceId, nickName, mPhone, mEmail, mYTId);
                return null;
            }
        });
    }

    /**
     * 请求爱奇艺会员权益
     *
     * @param callback
     * @param selsarixId
     */
    public void fetchIqiyiVipRight(final ResultCallback<PayIqiyiGoldVipRightModel> callback, final String selsarixId) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Gold membership rights and status use separate calls; each passes selsarixId
                // straight through and reports through its own callback.
                api.getIqiyiGoldVipRight(callback, selsarixId);
                return null;
            }
        });
    }

    /**
     * 请求爱奇艺VIP状态
     *
     * @param callback
     * @param selsarixId
     */
    public void fetchIqiyiVipStatus(final ResultCallback<PayIqiyiGoldVipStatuModel> callback, final String selsarixId) {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                api.getIqiyiGoldVipStatu(callback, selsarixId);
                return null;
            }
        });
    }
}
