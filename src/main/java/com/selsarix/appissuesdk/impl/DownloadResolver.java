/*
 * Implements the download path. Construction points AppDownloadManager's callback at the given
 * listener, onStart starts a download for the id and onDone installs it, each through the manager
 * obtained from the context.
 */
package com.selsarix.appissuesdk.impl;

import android.content.Context;

import com.selsarix.appissuesdk.AppIssueCallback;
import com.selsarix.appissuesdk.AppIssueMarker;
import com.selsarix.appissuesdk.AppIssueObserver;
import com.selsarix.appissuesdk.downloader.AppDownloadManager;
import com.selsarix.common.log.logger.ProxyLog;

public class DownloadResolver implements AppIssueObserver {
    private     String         tag      = "DR";
    private     Context        context  = null;
    private     AppIssueMarker downloader = null;
    private     AppIssueCallback listener;

    /**
     * Every new resolver resets the manager's callback, so the listener of the most recently built
     * resolver receives download events.
     */
    public DownloadResolver(final Context context, AppIssueCallback listener) {
        ProxyLog.debug(tag, "AppStoreResolve  create");
        this.context = context;
        this.listener = listener;
        AppDownloadManager.getInstance(context).setCallback(listener);
    }

    @Override
    public void onStart(String id) {
        AppDownloadManager.getInstance(context).startDownload(id);
    }

    @Override
    public void onDone(String id, String version_new) {
        AppDownloadManager.getInstance(context).install(id);
    }
}
