package com.selsarix.iptv;

import android.app.Application;

import com.selsarix.iptv.epg.ApplicationInit;

/**
 * The app's Application: start-up work is done by ApplicationInit.
 */
public class IPTVApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new ApplicationInit(this).init();
    }
}
