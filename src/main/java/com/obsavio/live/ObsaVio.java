/*
 * Drives authorization against the EPG and AAA services. init sets the host, device id and HTTP
 * client, then requestApiConfig fetches the EPG index and chains into requestAppAuth. The AAA
 * answer either ends with onAuthSuccess, or points to a new EPG host, which restarts the whole
 * chain through init. It can also point to a new AAA address, which repeats only the AAA step.
 * Errors from either request end in onAuthFailure. Shared state lives mostly in Constant's static
 * fields, and both subscriptions go into one CompositeDisposable.
 */
package com.obsavio.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obsavio.live.interfaces.OnAuthListener;
import com.obsavio.live.mvp.model.EPGIndexModel;
import com.obsavio.live.mvp.model.StartAAAModel;
import com.obsavio.live.mvp.model.parameter.AAAParameter;
import com.obsavio.live.mvp.model.parameter.BaseAAADataParameter;
import com.obsavio.live.mvp.model.parameter.BaseEpgParameter;
import com.obsavio.live.retrofit.RetrofitManager;
import com.rentenia.live.retrofit.exception.ServiceException;
import com.obsavio.live.retrofit.utils.SchedulerUtils;
import com.obsavio.live.utils.AppUtils;
import com.obsavio.live.utils.HMac256Util;
import com.obsavio.live.utils.LogUtils;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 入口
 */
public class ObsaVio {

    private static final String TAG = "ObsaVio";
    private CompositeDisposable compositeDisposable;
    private OnAuthListener onAuthListener;
    private Context mContext;
    /**
     * Set while a redirect re-runs init, so the test-mode check does not overwrite the redirected
     * host.
     */
    private boolean isRedirect = false;

    /**
     * 初始化
     */
    @SuppressLint("HardwareIds")
    public void init(Context context) {
        // Must run before isRedirect is reset below. Test mode applies only when the property
        // reads 1 and the call is not part of a redirect.
        if (AppUtils.readProp(Constant.TEST) == 1 && !isRedirect) {
            Constant.BASE_HOST = Constant.TEST_BASE_HOST;
            Constant.VERSION = Constant.TEST_VERSION;
            LogUtils.d(TAG, "init test");
        }
        mContext = context;
        isRedirect = false;
        Constant.DID = Settings.Secure.getString(context.getContentResolver(), "android_id");
        Constant.PARENT_VERSION = AppUtils.getVersionName(context);
        //RetrofitManager 初始化
        RetrofitManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * 设置认证结果监听
     *
     * @param onAuthListener
     */
    public void setOnAuthListener(OnAuthListener onAuthListener) {
        this.onAuthListener = onAuthListener;
    }

    /**
     * 开始授权
     *
     * @param userToken EPG下发的用户token
     */
    public void requestApiConfig(String userToken) {
        LogUtils.i(TAG, "requestApiConfig");
        Constant.USER_TOKEN = userToken;
        EPGIndexModel model = new EPGIndexModel();
        // Fetches on an IO thread and delivers on the main thread. Success stores the entity and
        // its parameters before calling requestAppAuth, whose AAA redirect branch reads the stored
        // entity.
        Disposable disposable = model.getEPGIndex(new BaseEpgParameter())
                .compose(SchedulerUtils.ioToMain())
                .subscribe(entity -> {
                    Constant.setEpgIndexEntity(entity);
                    Constant.setParamsMap(entity.getParameterList());
                    requestAppAuth();
                }, e -> {
                    LogUtils.e(TAG, "requestApiConfig Error：" + e.getMessage(), e);
                    String result = e.getMessage();
                    // A ServiceException passes on its own code; any other failure is reported as
                    // "1002".
                    String code = e instanceof ServiceException ? ((ServiceException) e).mCode : "1002";
                    onAuthFailure(code, result);
                });
        getCompositeDisposable().add(disposable);
    }


    /**
     * AAA 产品认证
     */
    private void requestAppAuth() {
        LogUtils.i(TAG, "requestAppAuth");
        StartAAAModel model = new StartAAAModel();
        AAAParameter parameter = new AAAParameter();
        String data = JSON.toJSONString(new BaseAAADataParameter());
        parameter.setData(data);
        Map<String, String> map = AppUtils.getObjectToMap(parameter);
        // The sign is computed from the parameter while its sign field is still unset, and only
        // then stored.
        String sign = HMac256Util.signWithHmac256(map, HMac256Util.SECRET_KEY);
        parameter.setSign(sign);
        Disposable disposable = model.getAppAuth(parameter)
                .subscribe(entity -> {
                    Constant.USER_ID = entity.getUser_id();
                    Constant.LICENSE = entity.getLicense();
                    String redirectEPGUrl = entity.getRedirectEPGUrl();
                    String redirectAAAUrl = entity.getRedirectAAAUrl();
                    if (!TextUtils.isEmpty(redirectEPGUrl)) {
                        // Sets the flag first, then swaps host and version and releases the old
                        // client, so init builds a client for the new host. The chain then
                        // restarts from the EPG index with the saved token.
                        isRedirect = true;
                        Constant.BASE_HOST = entity.getRedirectEPGUrl();
                        Constant.VERSION = entity.getRedirectVersion();
                        RetrofitManager.getInstance().release();
                        init(mContext);
                        requestApiConfig(Constant.USER_TOKEN);
                    } else if (!TextUtils.isEmpty(redirectAAAUrl)) {
                        Constant.VERSION = entity.getRedirectVersion();
                        // Writes the new AAA address into the stored EPG index entity before
                        // retrying only the AAA step.
                        Constant.getEpgIndexEntity().getEpgUrl().setAAAUrl(redirectAAAUrl);
                        requestAppAuth();
                    } else {
                        if (onAuthListener != null) {
                            onAuthListener.onAuthSuccess();
                        }
                    }
                }, e -> {
                    LogUtils.e(TAG, "requestAppAuth Error：" + e.getMessage(), e);
                    String result = e.getMessage();
                    String code = e instanceof ServiceException ? ((ServiceException) e).mCode : "1002";
                    onAuthFailure(code, result);
                });
        getCompositeDisposable().add(disposable);
    }

    /**
     * Forwards to the listener if one is set; with no listener the failure is only logged.
     */
    private void onAuthFailure(String code, String result) {
        LogUtils.i(TAG, "onAuthFailure Error = code: " + code + " result: " + result);
        if (onAuthListener != null) {
            onAuthListener.onAuthFailure(code, result);
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        // Creates a fresh container when none exists or the current one is disposed, because a
        // disposed container disposes anything added to it at once.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

}
