package com.selsarix.appissuesdk.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.AppIssueObserver;
import com.selsarix.common.log.logger.ProxyLog;

/**
 * Hands the update of a package to the device's app store (com.elraro.appstore, an outside app):
 * onStart asks the store to download and install the package silently, onDone asks it to install
 * what it has downloaded. When the store can't be reached the update ends as failed.
 */
public class AppStoreResolver implements AppIssueObserver {
    private String tag = "AR";
    private Context context;
    private AppIssueCallback listener;

    public AppStoreResolver(final Context context, AppIssueCallback listener) {
        ProxyLog.debug(tag, "AppStoreResolve  create");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart(String pkgname) {
        handOver(pkgname, false);
    }

    @Override
    public void onDone(String pkgname, String result) {
        handOver(pkgname, true);
    }

    private void handOver(String pkgname, boolean directInstall) {
        ComponentName started = null;
        try {
            Intent intent = new Intent("selsarix.intent.action.THIRD_APP_SILENTINSTALL");
            intent.setPackage("com.elraro.appstore");
            intent.putExtra("third_download_pkg", pkgname);
            intent.putExtra("third_download_from", context.getPackageName());
            if (directInstall) {
                intent.putExtra("silent_directInstall", "1");
            }
            started = context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProxyLog.debug(tag, "handOver pkg:" + pkgname + " started:" + started);
        if (started == null && listener != null) {
            listener.reportFinish(pkgname, false, "", "app store unavailable");
        }
    }
}
