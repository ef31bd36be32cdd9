/*
 * Declares the ad and boot-media module. It covers boot image and video paths, play type and
 * feature-support queries, plus paired setters and checks for boot progress, skip flags, watch
 * time and resource sync. The registry looks it up under SalFacade.adModule, and BaseAD gives a
 * throwing default for each method.
 */
package veldatia.sal.ad;

import android.content.Context;

import veldatia.sal.IModule;

public interface IAD extends IModule {

    String getWarnFlag();

    void clearWarnFlag();

    String getBootPlayType();

    String getBootImagePath();

    String getBootVideoPath();

    boolean isDeviceSupportSkip();

    boolean isDeviceSupportDrawUI();

    boolean isSupportVideoAd();

    boolean isSupportImageAd();

    boolean isSupportPowerOffAd();

    boolean isBootPlaying();

    boolean isBootFinish();

    void saveBootTime(int time);

    void clearBootSkipFlag();

    void clearWatchTime();

    int getWatchTime();

    boolean isSkipping();

    void mediaBootStart();

    boolean isMediaBootStart();

    void mediaBootFinish();

    void mediaBootSkipDetailsPage();

    boolean isMediaBootFinish();

    void saveBootStartByActivity(String bootStartByActivity);

    String getBootStartByActivity();

    void saveBootStartByAction(String bootStartByAction);

    String getBootStartByAction();

    void onResUpdateFinish();

    boolean isResUpdateFinish();

    void onBootResSyncFinish(boolean success);

    /**
     * The second parameter is called filterAds in BaseAD; only its position matters to callers.
     */
    boolean getFilterAdsSwitch(Context context, boolean offOn);

}
