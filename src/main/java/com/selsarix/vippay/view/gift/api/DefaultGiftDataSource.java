/*
 * Loads the gift list and works out the gift-right state for one source sign, using requests
 * through PayFacade and SpecTextFacade. fetchGiftRightAbout creates one SkyGiftRightAboutData per
 * call. Each asynchronous step writes into that shared object before passing it on. For the
 * isYinheSource branch, the first response decides whether the chain goes on to fetchPhoneGoldVip
 * or fetchGoldVipStatus, so up to three requests run one after another. Every error path logs the
 * error and still hands the partly filled object to onSuccess, so fetchGiftRightAbout never
 * reports onError to its caller.
 */
package com.selsarix.vippay.view.gift.api;

import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.vippay.config.ApiUrls;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.http.facade.SpecTextFacade;
import com.selsarix.vippay.http.method.util.PayServerAddrUtil;
import com.selsarix.vippay.model.PayGiftItemModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipRightModel;
import com.selsarix.vippay.model.PayIqiyiGoldVipStatuModel;
import com.selsarix.vippay.model.PayYKQrcodeModel;
import com.selsarix.vippay.view.gift.base.GiftUtils;
import com.selsarix.vippay.view.gift.data.SkyGiftRightAboutData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DefaultGiftDataSource implements GiftDataSource {

    @Override
    public void fetchGiftList(String sourceId, ResultCallback<List<PayGiftItemModel>> callback) {
        // The caller's callback goes straight to the facade, so both its success and error results
        // reach the caller unchanged; the facade takes the callback first and sourceId second.
        PayFacade.getInstance().fetchGiftItems(callback, sourceId);
    }

    @Override
    public void fetchGiftRightAbout(String sourceSign, final ResultCallback<SkyGiftRightAboutData> callback) {
        ProxyLog.debug("ccapi-vip", "getGiftRightAbout sourceSign: " + sourceSign);
        // This single instance is captured by every nested callback. Fields a step does not set
        // keep their defaults (false or null), and those defaults are part of what the caller
        // receives.
        final SkyGiftRightAboutData data = new SkyGiftRightAboutData();
        data.sourceSign = sourceSign;
        // The two sign checks are exclusive. A sign that matches neither, null included, starts no
        // request, and the callback is never invoked.
        if (GiftUtils.isYoukuSource(sourceSign)) {
            //Youku
            PayFacade.getInstance().createYkQrcode(new ResultCallback<PayYKQrcodeModel>() {
                @Override
                public void onSuccess(PayYKQrcodeModel result) {
                    ProxyLog.debug("ccapi-vip", "getGiftRightAbout YK sucess: " + result.toString());
                    if (result.extData != null) {
                        // Automatic claiming needs both a purchase and a bound account. For
                        // example, hasBuy true with hasLoginType false gives autoGet false,
                        // hasBindAccount false and hasGetRight true.
                        data.autoGet = result.hasBuy && result.extData.hasLoginType;
                        data.hasBindAccount = result.extData.hasLoginType;
                        data.hasGetRight = result.hasBuy;
                        // The background URL is the image host, adjusted by resetHost, with a
                        // fixed image path appended.
                        String host = PayServerAddrUtil.INSTANCE.resetHost(ApiUrls.imageHost);
                        data.loginFullBgUrl = host + "/movie_homepage_images/20200415/20200415173333111_youku.png";
                        data.qrCode = result.qrCode;
                        data.qrContent = result.url;
                        data.phoneNum = result.extData.hiddenMobile;
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failure still reports success, carrying only sourceSign, so the caller can
                    // still render the page.
                    ProxyLog.debug("ccapi-vip", "getGiftRightAbout YK error: " + e.toString());
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }, PayConfig.appId);
        } else if (GiftUtils.isYinheSource(sourceSign)) {
            //YinHe
            PayFacade.getInstance().fetchIqiyiVipRight(new ResultCallback<PayIqiyiGoldVipRightModel>() {
                @Override
                public void onSuccess(PayIqiyiGoldVipRightModel result) {
                    ProxyLog.debug("ccapi-vip", "getIqiyiGoldVipRight sucess data: " + result.toString());
                    // A claimable gift sets hasGetRight, turns off auto-claim and formats the
                    // claim deadline. It then goes on to fetchPhoneGoldVip to fill qrContent
                    // before anything is delivered.
                    if (result.have_gift) {
                        //可以领取
                        data.hasGetRight = true;
                        data.autoGet = false;
                        String vipValidTime = result.gift_receive_deadline;
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                            // The deadline is read as epoch seconds and scaled to milliseconds.
                            // For example, "86400" becomes 86,400,000 ms, which formats as
                            // "1970.01.02" when the default zone is UTC. A null or non-numeric
                            // value throws, and the raw string is kept.
                            Date date = new Date(Long.parseLong(vipValidTime) * 1000L);
                            vipValidTime = format.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        data.takeValidDate = vipValidTime;
                        fetchPhoneGoldVip(data, callback);
                    } else {
                        // With no claimable gift, a known phone number means auto-claim and the
                        // data is delivered at once. Without a phone number, the status request
                        // decides the remaining fields.
                        if (!TextUtils.isEmpty(result.phone_number)) {
                            data.autoGet = true;
                            data.phoneNum = result.phone_number;
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            fetchGoldVipStatus(data, callback);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ProxyLog.debug("ccapi-vip", "getIqiyiGoldVipRight fail e" + e.toString());
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }, PayConfig.appId);
        }
    }

    /**
     * Last step of the claimable-gift path. The returned string becomes qrContent, and both
     * outcomes deliver the same shared data object.
     */
    private void fetchPhoneGoldVip(final SkyGiftRightAboutData data, final ResultCallback<SkyGiftRightAboutData> callback) {
        SpecTextFacade.getInstance().loadSpecTextTwo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProxyLog.debug("ccapi-vip", "getIqiyiPhoneGoldVip sucess: " + result);
                data.qrContent = result;
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable th) {
                ProxyLog.debug("ccapi-vip", "getIqiyiPhoneGoldVip error: " + th.toString());
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    private void fetchGoldVipStatus(final SkyGiftRightAboutData data, final ResultCallback<SkyGiftRightAboutData> callback) {
        PayFacade.getInstance().fetchIqiyiVipStatus(new ResultCallback<PayIqiyiGoldVipStatuModel>() {
            @Override
            public void onSuccess(PayIqiyiGoldVipStatuModel result) {
                ProxyLog.debug("ccapi-vip", "getIqiyiGoldVipStatu sucess: " + result.toString());
                // Only statuses 1, 2 and 3 change the data; any other value delivers it as it
                // already is. Status 1 writes invalidDate, which is not takeValidDate.
                if (result.status == 1) {
                    String takeVaildDate = result.takeDeadline;
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                        // Unlike the first response's deadline, this one is read as milliseconds
                        // with no scaling. For example, "86400000" formats as "1970.01.02" in a
                        // UTC default zone. If parsing fails, the raw takeDeadline is kept.
                        Date date = new Date(Long.parseLong(result.takeDeadline));
                        takeVaildDate = format.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    data.invalidDate = takeVaildDate;
                } else if (result.status == 2) {
                    data.autoGet = true;
                    data.phoneNum = result.takeMobile;
                } else if (result.status == 3) {
                    data.autoGet = false;
                    data.hasGetRight = false;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProxyLog.debug("ccapi-vip", "getIqiyiGoldVipStatu error: " + e.toString());
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        }, PayConfig.appId);
    }

    @Override
    public void cancel() {
    }
}
