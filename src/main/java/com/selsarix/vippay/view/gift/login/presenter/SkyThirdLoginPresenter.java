/*
 * Shows a third-party login QR code and reacts to its scan status. show stores the code, passes
 * scaled display info to the view, resets the scanned flag and starts polling with the shared
 * callback. A "SCAN" status opens a confirmation dialog once per show. A "SUCCESS" status cancels
 * the code and, when the extra data carries a login type, binds the account through PayFacade with
 * the global token. getContentView creates the view, so it must run before show; refresh releases
 * the status source and the view.
 */
package com.selsarix.vippay.view.gift.login.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.vippay.config.PayConfig;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.facade.PayFacade;
import com.selsarix.vippay.model.PayYKQrcodeStatuModel;
import com.selsarix.vippay.view.gift.base.view.ContextView;
import com.selsarix.vippay.view.gift.data.DialogModel;
import com.selsarix.vippay.view.gift.data.LoginQrInfo;
import com.selsarix.vippay.view.gift.listener.StatusListener;
import com.selsarix.vippay.view.gift.qrcode.DefaultQrCodeSource;
import com.selsarix.vippay.view.gift.qrcode.QrCodeSource;
import com.selsarix.vippay.view.gift.view.dialog.GiftChoiceDialog;
import com.selsarix.vippay.view.gift.view.thirdlogin.SkyThirdLoginView;
import com.selsarix.vippay.view.gift.view.thirdlogin.ThirdLoginView;

import java.util.concurrent.Callable;

public class SkyThirdLoginPresenter extends ContextView
        implements ThirdLoginPresenter {

    /**
     * Created lazily in getContentView and cleared by refresh; show dereferences it without a
     * check.
     */
    private ThirdLoginView view;
    /**
     * Code shown most recently; the poll callback confirms and cancels this value, not the one it
     * was started with.
     */
    private String qrCode;
    /**
     * Makes the SCAN branch act only once per show, so repeated SCAN results from polling are
     * ignored until show resets it.
     */
    private boolean qrScanned;
    private final ResultCallback<PayYKQrcodeStatuModel> pollCallback = new ResultCallback<PayYKQrcodeStatuModel>() {
        @Override
        public void onSuccess(PayYKQrcodeStatuModel result) {
            ProxyLog.debug("ccapi-vip", "SkyThirdLoginPresenter startPollQr callback: " + result.getStatus());
            // A null status matches neither branch, so it is ignored, like any status other than
            // SCAN or SUCCESS.
            if (TextUtils.equals(result.getStatus(), "SCAN")) {
                if (!qrScanned) {
                    confirmLogin(qrCode);
                    qrScanned = true;
                }
            } else if (TextUtils.equals(result.getStatus(), "SUCCESS")) {
                // The code is cancelled whether or not the account binding below happens.
                qrPresenter.cancelQrCode(qrCode);
                // Binding needs both extra data and its login-type flag; the last argument is
                // passed as an empty string.
                if (result.getExtData() != null && result.getExtData().hasLoginType) {
                    PayFacade.getInstance().bindYkAccount(PayConfig.token, result.getExtData().hiddenNickName, result.getExtData().hiddenMobile, result.getExtData().hiddenEmail, "");//绑定优酷账号
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Errors are only logged; qrScanned and the shown code stay unchanged.
            ProxyLog.debug("ccapi-vip", "SkyThirdLoginPresenter startPollQr error: " + t.toString());
        }
    };
    /**
     * Set in the constructor and nulled by refresh.
     */
    private QrCodeSource qrPresenter;

    public SkyThirdLoginPresenter(Context context) {
        super(context);
        qrPresenter = new DefaultQrCodeSource();
    }

    @Override
    public void show(String qrCodeBgUrl, String qrCodeUrl, String qrCode) {

        ProxyLog.debug("ccapi-vip", "SkyThirdLoginPresenter show, bgUrl: " + qrCodeBgUrl + " qrContent: " + qrCodeUrl + " qrCode: " + qrCode);
        this.qrCode = qrCode;
        // The three sizes are design values scaled to the current screen by ScreenUtil.
        view.show(new LoginQrInfo(qrCodeBgUrl, ScreenUtil.scale(1164), ScreenUtil.scale(570), ScreenUtil.scale(337), qrCodeUrl));

        // Reset before polling starts, so a newly shown code can raise its own confirmation.
        qrScanned = false;
        qrPresenter.fetchQrCodeStatus(qrCode, pollCallback);
    }

    private void confirmLogin(final String qrCode) {

        // Dialog creation is handed to the main thread rather than built inline in the poll callback.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                DialogModel dialogModel = new DialogModel("扫码成功，是否授权绑定优酷账号？", "确认", "取消", 0);
                // Built on the UI executor because the dialog is a view object.
                final GiftChoiceDialog dialog = new GiftChoiceDialog(context,
                        ScreenUtil.scale(714), ScreenUtil.scale(400));
                dialog.setModel(dialogModel);
                dialog.setStatusListener(new StatusListener() {
                    @Override
                    public void onShow() {
                        // When the dialog appears, the source is called with the same code; on
                        // success the dialog closes, while on error it stays open and the failure
                        // is only logged.
                        qrPresenter.fetchQrCode(qrCode, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ProxyLog.debug("ccapi-vip", "youku confirmLogin res: " + result);
                                dialog.close();
                            }

                            @Override
                            public void onError(Throwable t) {
                                ProxyLog.debug("ccapi-vip", "youku confirmLogin error: " + t.toString());
                            }
                        });
                    }

                    @Override
                    public void onHide() {
                        dialog.close();
                    }
                });

                // Callable requires a return value; nothing reads the task result.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public View getContentView() {
        // Built once; later calls reuse the same view.
        if (view == null) {
            view = new SkyThirdLoginView(context);
        }
        return view.getView();
    }

    @Override
    public void refresh() {
        // Both fields are nulled after release, so a second call does nothing.
        if (qrPresenter != null) {
            // qrCode is still null here if show was never called.
            qrPresenter.cancelQrCode(qrCode);
            qrPresenter.cancel();
            qrPresenter = null;
        }
        if (view != null) {
            view.close();
            view = null;
        }
    }
}
