/*
 * Full-screen dialog that shows a TryRefresh network prompt and handles its retry and back
 * actions. Retry checks connectivity through NetworkFunction. If the network is up, it reports to
 * the caller's NetConnectListener; if not, it re-runs TryRefresh's onDialogShown. Back finishes
 * the host Activity and exits the app. Dismissal goes through resetView, which detaches the retry
 * listener and drops the TryRefresh reference.
 */
package com.selsarix.iptv.epg.view.epg.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.uitls.AppGlobalUtils;
import com.selsarix.iptv.epg.view.epg.view.TryRefresh;
import com.selsarix.toolkit.Android.NetworkFunction;
import com.obbetia.framework.skysdk.ipc.SkyContext;

public class NetDialog extends CallbackDialog {

    private final String tag = "NetDialog";
    private TryRefresh tryRefresh;

    public NetDialog(Context context, @NonNull NetConnectListener listener) {
        super(context);
        Logger.info(tag, "NetDialog init");

        tryRefresh = new TryRefresh(context, context.getString(R.string.sky_connect_net), true);
        tryRefresh.setOnTryAginButtonClickListener(new TryRefresh.RetryListener() {
            @Override
            public void onRetry() {
                // The dialog does not dismiss itself on success. The caller's onNetConnected
                // decides what happens next.
                if (NetworkFunction.isNetConnect(SkyContext.getContext())) {
                    listener.onNetConnected();
                } else {
                    tryRefresh.onDialogShown();
                }
                Logger.info(tag, "OnTryAginBtnClick=" + NetworkFunction.isNetConnect(SkyContext.getContext()));
            }

            @Override
            public void onBack() {
                // Back acts only when the context is an Activity that is not already finishing, so
                // exitApp is not reached a second time while that Activity is tearing down.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).finish();
                        AppGlobalUtils.exitApp();
                    }
                }
                Logger.info(tag, "OnKeyBack");
            }
        });
        setContentView(tryRefresh, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // resetView runs after super.dismiss(), which has already fired any
        // DialogCallback.onDismiss, so the view is torn down only once the dialog has closed.
        super.dismiss();
        resetView();
    }

    /**
     * Repeated calls do nothing, because tryRefresh is null after the first teardown and the null
     * check skips the body.
     */
    public void resetView() {
        if (tryRefresh != null) {
            tryRefresh.onDialogDismissed();
            tryRefresh.setOnTryAginButtonClickListener(null);
            tryRefresh = null;
        }
    }


    public interface NetConnectListener {
        void onNetConnected();
    }
}
