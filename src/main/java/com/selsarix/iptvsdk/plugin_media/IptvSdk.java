/*
 * Singleton entry point that the host app uses to set up and drive playback. init stores the ip
 * and key. When PlayReporter.host is empty, init calls PlayReporter.errorResponse with the key in
 * the background. prepareChannel repeats that call if the host is still empty, and only afterwards
 * prepares the channel on the UI thread. A listener must be set before createPlayView, which
 * builds the single PlayView that all playback calls forward to. Calls made while no view exists
 * are ignored.
 */
package com.selsarix.iptvsdk.plugin_media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.plugin.api.data.PlayConfig;
import com.selsarix.iptv.plugin.api.player.IPluginPlayerListener;
import com.selsarix.iptv.plugin.api.storage.SharedPrefsUtils;
import com.selsarix.iptv.plugin.common.util.AppInfo2;
import com.selsarix.iptvsdk.plugin_media.report.PlayReporter;

import java.util.concurrent.Callable;

public final class IptvSdk {

    /**
     * volatile, so that with the double-checked locking below, other threads see the instance only
     * once it is fully built.
     */
    private static volatile IptvSdk instance;
    private IPluginPlayerListener playerListener;
    private PlayView playView;
    private int logLevel = 1;
    /**
     * Static, so the key stored by init is shared by every reference to the class. The background
     * task in prepareChannel reads it.
     */
    private static String appKey;
    public String ipAddress;
    /**
     * Created lazily by whichever background task runs first, init's or prepareChannel's, and then
     * shared by both.
     */
    private PlayReporter authHostManager = null;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static IptvSdk getInstance() {
        if (instance == null) {
            synchronized (IptvSdk.class) {
                if (instance == null) {
                    instance = new IptvSdk();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, String ip, String key) {
        this.ipAddress = ip;
        this.appKey = key;
        if (TextUtils.isEmpty(ip)) {
            String appID = null;
            try {
                ApplicationInfo appInfo = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    appID = appInfo.metaData.getString("IPTVSDK_APP_ID");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Runs off the calling thread. The host check happens inside the task, so if the host was
        // set in the meantime, no reporter is created.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                if (TextUtils.isEmpty(PlayReporter.host)) {
                    authHostManager = new PlayReporter(context);
                    authHostManager.errorResponse(key);
                }
                return null;
            }
        });
    }

    /**
     * Stores the value in shared preferences under "log_collect". Nothing else in this class reads
     * it back.
     */
    public void setLogCollect(Context context, int logCollect) {
        SharedPrefsUtils.putValue(context, "log_collect", logCollect);
    }

    /**
     * Returns null until setPlayerListener has been called. After that it always returns the first
     * PlayView built, even when a later call passes a different context.
     */
    public View createPlayView(Context context) {
        if (playerListener == null) {
            return null;
        }
        if (playView == null) {
            playView = new PlayView(context, playerListener);
        }
        return playView;
    }

    public void prepareChannel(final PlayConfig config) {

        if (config == null) {
            ProxyLog.error("IPTVSDK", "config is null,return");
            return;
        }
        // Overwrites any ip the caller put in the config with the one stored by init.
        config.ip = this.ipAddress;
        String localAuthHost = PlayReporter.host;
        // With no host yet, errorResponse runs in the background. continueWith then runs
        // prepareChannel3 on the UI thread, and it does so whether or not the background task
        // failed.
        if (TextUtils.isEmpty(localAuthHost)) {
            ProxyLog.debug("IPTVSDK", "authorizeHost is empty , try getauthorizeHost");
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() {
                    // No context is stored here, so the reporter is built from the application
                    // object that AppInfo2 returns.
                    if (authHostManager == null) {
                        authHostManager = new PlayReporter(AppInfo2.getApplication());
                    }
                    authHostManager.errorResponse(appKey);
                    return null;
                }
            }).continueWith(new Continuation<Object, Object>() {
                @Override
                public Object then(Task<Object> task) {
                    // playView is checked when the continuation runs, so a view created after
                    // prepareChannel was called still receives the config. With no view, the
                    // config is dropped.
                    if (playView != null) {
                        playView.prepareChannel3(config);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);

        } else {
            ProxyLog.debug("IPTVSDK", "authorizeHost is not  empty , continue");
            if (playView != null) {
                playView.prepareChannel3(config);
            }
        }
    }


    public void start() {
        if (playView != null) {
            playView.start3();
        }
    }

    public void resume() {
        if (playView != null) {
            playView.resume3();
        }
    }

    public void pause() {
        if (playView != null) {
            playView.pause4();
        }
    }

    public void stop() {
        if (playView != null) {
            playView.stop4();
        }
    }

    /**
     * playView is not cleared, so the next prepareChannel reuses the same view, which then
     * rebuilds its core.
     */
    public void release() {
        if (playView != null) {
            playView.release();
        }
    }



    public void setPlayerType(int level) {
        this.logLevel = level;
    }

    /**
     * The listener is also pushed into an existing view, which passes it on to its player core.
     */
    public void setPlayerListener(IPluginPlayerListener listener) {
        this.playerListener = listener;
        if (playView != null) {
            playView.setPlayerListener(listener);
        }
    }


}
