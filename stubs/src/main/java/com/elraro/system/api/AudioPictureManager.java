package com.elraro.system.api;

import android.content.Context;

/**
 * Stand-in for the TV vendor's system SDK (AudioPictureManager): a device service, not rebuilt. It lets the
 * SAL's CCOS platform run; it answers what a device without the vendor service would.
 */
public class AudioPictureManager {

    private static AudioPictureManager instance;
    protected final Context context;

    public AudioPictureManager(Context context) {
        this.context = context;
    }

    public static synchronized AudioPictureManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPictureManager(context);
        }
        return instance;
    }

    public void startPictureSetting() {
    }

    public void startSoundSetting() {
    }
}
