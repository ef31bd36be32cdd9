package com.ixroria.data;

import com.google.gson.Gson;
import com.ixroria.api.RequestHandlers;
import com.ixroria.callback.SuccessCallback;
import com.ixroria.core.bean.request.LiveRequestBean;
import com.ixroria.core.bean.response.AuthBean;
import com.ixroria.log.GzgdLog;
import com.ixroria.preview.PreviewManager;

import java.io.IOException;

/**
 * Live authorisation: the callbacks of the auth request turn its reply into the listener's
 * onAuthSuccess (state "0") or onAuthError; a refused live play that offers a preview asks the
 * listener whether a preview may run now and then requests it.
 */
public abstract class BaseRequestManager {

    public enum AuthErrorType {
        NETWORK, DATA, SERVER, BUSINESS
    }

    public interface ManagerListener {
        void onStart();

        void onAuthSuccess(AuthBean auth);

        void onAuthError(AuthErrorType errorType, String code, String msg);
    }

    public ManagerListener listener;
    public LiveRequestBean liveRequestBean;

    public abstract void requestPreview(LiveRequestBean liveRequestBean, int previewTime);

    public final SuccessCallback successCallback = new SuccessCallback() {
        @Override
        public void onSuccess(String body) {
            AuthBean auth;
            try {
                auth = new Gson().fromJson(body, AuthBean.class);
            } catch (RuntimeException e) {
                GzgdLog.logThrowable("BaseRequestManager", e);
                auth = null;
            }
            if (auth == null || auth.getResult() == null || auth.getResult().getState() == null) {
                if (listener != null) {
                    listener.onAuthError(AuthErrorType.DATA, null, "auth reply unreadable");
                }
                return;
            }
            String state = auth.getResult().getState();
            GzgdLog.debug("BaseRequestManager", "auth state:" + state);
            if ("0".equals(state)) {
                if (listener != null) {
                    listener.onAuthSuccess(auth);
                }
                return;
            }
            AuthBean.ArgListBean args = auth.getArg_list();
            if (args != null && args.getIs_support_preview() == 1
                    && listener instanceof PreviewManager.PreviewListener
                    && ((PreviewManager.PreviewListener) listener).canPreview(liveRequestBean)) {
                requestPreview(liveRequestBean, args.getPreview_time());
                return;
            }
            if (listener != null) {
                listener.onAuthError(AuthErrorType.BUSINESS, state, auth.getResult().getReason());
            }
        }
    };

    public final RequestHandlers.FailureHandler failureCallback = new RequestHandlers.FailureHandler() {
        @Override
        public void onFailure(IOException e) {
            if (listener != null) {
                listener.onAuthError(AuthErrorType.NETWORK, null, e.getMessage());
            }
        }
    };

    public final RequestHandlers.StatusHandler statusCallback = new RequestHandlers.StatusHandler() {
        @Override
        public void onStatus(int code, String message) {
            if (listener != null) {
                listener.onAuthError(AuthErrorType.SERVER, String.valueOf(code), message);
            }
        }
    };
}
