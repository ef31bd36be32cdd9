/*
 * Publishes the application object through a static context that other classes read, then starts
 * IdManagerService.
 */
package com.selsarix.os.idmanager.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.selsarix.os.idmanager.service.util.IdLogger;

public class IdApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the service is started, so code the service runs can already read it.
        context = this;
        startIdService();
    }

    private void startIdService(){
        Intent iService = new Intent(this, IdManagerService.class);
        try {
            IdLogger.logDebug("IdApplication", "android_version:" + Build.VERSION.SDK_INT);
            startService(iService);
            IdLogger.logDebug("IdApplication", "startSystemService is startService");
        } catch (Exception e) {
            IdLogger.logInfo("IdApplication", "startSystemService e=" + e.getMessage());
            // A failed start is attempted once more, outside any try.
            startService(iService);
        }
    }

}
