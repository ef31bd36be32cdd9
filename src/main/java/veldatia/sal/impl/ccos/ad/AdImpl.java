/*
 * Keeps boot-advertisement state in Android system properties, so each method reads or writes one
 * named property instead of holding state in the object. A boot flow marks its start with
 * mediaBootStart, which sets the status to "1" and empties the resource path. It ends with
 * mediaBootFinish ("0") or mediaBootSkipDetailsPage ("2"). Resource updates write "/data/local/"
 * into the same path property, so isMediaBootStart depends on both the status and whether an
 * update has run since the start. Warning, skip and watch-time flags are read here and reset by
 * their matching clear methods.
 */
package veldatia.sal.impl.ccos.ad;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import veldatia.sal.ad.BaseAD;
import veldatia.sal.impl.ccos.CCOS;

public class AdImpl extends BaseAD {
    private final String TAG = "SAL-Ccos-Ad";
    private final String BOOT_IMAGE_PATH = "/data/local/bootanimation.zip";
    private final String BOOT_VIDEO_PATH = "/data/local/bootvideo.ts";
    private final String BOOTVIDEO_TIMEOUT_WARN = "third.boot.warn";
    private final String BOOTVIDEO_PLAY_WARN = "persist.sys.bootvideo.warn";
    private final String BOOTVIDEO_WATCH_TIME = "third.get.boot.watchtime";
    private final String BOOT_STATUES = "third.get.ad.bootStatus";
    private final String AD_BOOT_PATH_KEY = "persist.sys.bootanima.path";
    private final String AD_SKIPPING = "ro.skyconfig.ad.skipping";
    private final String AD_SHOWUI = "ro.skyconfig.ad.showui";
    private final String BOOT_START_ACTIVITY = "persist.sys.ad.startboot";
    private final String BOOTVIDEO_END_PROP = "third.get.bootvideo.end";
    private final String PROP_AD_SKIP = "third.get.bootSkip";
    private final String BOOTVIDEO_SHOW_TIME = "persist.sys.bootvideo.time";

    public AdImpl(Context context) {
    }

    @Override
    public String getWarnFlag() {
        // The timeout warning takes priority. When it reads "1" the play warning is not consulted;
        // otherwise the play warning's raw value is returned, which is an empty string if it was
        // never set.
        if ("1".equals(SystemProperties.get(BOOTVIDEO_TIMEOUT_WARN))) {
            return "1";
        }
        return SystemProperties.get(BOOTVIDEO_PLAY_WARN);
    }

    @Override
    public void clearWarnFlag() {
        // Both flags are set to "0" rather than emptied, so getWarnFlag returns "0" afterwards.
        SystemProperties.set(BOOTVIDEO_TIMEOUT_WARN, "0");
        SystemProperties.set(BOOTVIDEO_PLAY_WARN, "0");
    }

    @Override
    public boolean isDeviceSupportSkip() {
        return SystemProperties.getBoolean(AD_SKIPPING, false);
    }

    @Override
    public boolean isDeviceSupportDrawUI() {
        return SystemProperties.getBoolean(AD_SHOWUI, false);
    }

    @Override
    public boolean isMediaBootStart() {
        String status = SystemProperties.get(BOOT_STATUES);
        String bootPath = SystemProperties.get(AD_BOOT_PATH_KEY);
        // Both conditions hold right after mediaBootStart and stop holding once onResUpdateFinish
        // writes a non-empty path, even while the status is still "1".
        return status.equals("1")
                && bootPath.isEmpty();
    }

    @Override
    public boolean isMediaBootFinish() {
        String status = SystemProperties.get(BOOT_STATUES);
        // Status "2" from mediaBootSkipDetailsPage does not count as finished here, and neither
        // does an unset status.
        return status.equals("0");
    }

    @Override
    public boolean isResUpdateFinish() {
        String newPath = SystemProperties.get(AD_BOOT_PATH_KEY);
        // This is an exact string compare, so the trailing slash must match the value
        // onResUpdateFinish writes.
        return newPath.equals("/data/local/");
    }

    @Override
    public void onResUpdateFinish() {
        SystemProperties.set(AD_BOOT_PATH_KEY, "/data/local/");
    }

    @Override
    public boolean isSupportImageAd() {
        return true;
    }

    @Override
    public boolean isSupportVideoAd() {
        // Versions below 550000000 use the inverse of the custom-machine flag, and later versions
        // use the boot-ad flag directly. For example, version 549999999 with CUSTOM_MACHINE true
        // gives false.
        if (CCOS.getInstance().getVersion() < 550000000L) {
            return !SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.CUSTOM_MACHINE.toString());
        } else {
            return SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.BOOT_AD.toString());
        }

    }

    @Override
    public boolean isBootPlaying() {
        // Treated as playing until the end property reads true, so an unset property counts as
        // still playing.
        return !SystemProperties.getBoolean(BOOTVIDEO_END_PROP,false);
    }

    @Override
    public void saveBootTime(int sec) {
        SystemProperties.set(BOOTVIDEO_SHOW_TIME, String.valueOf(sec));
    }

    @Override
    public boolean isSkipping() {
        return SystemProperties.getBoolean(PROP_AD_SKIP,false);
    }

    @Override
    public void clearBootSkipFlag() {
        // Emptying the property makes getBoolean fall back to its default of false in isSkipping.
        SystemProperties.set(PROP_AD_SKIP,"");
    }

    @Override
    public int getWatchTime() {
        // A result of -1 means no watch time is recorded, which includes the state after
        // clearWatchTime empties the property.
        return SystemProperties.getInt(BOOTVIDEO_WATCH_TIME,-1);
    }

    @Override
    public void clearWatchTime() {
        SystemProperties.set(BOOTVIDEO_WATCH_TIME,"");
    }

    @Override
    public void mediaBootStart() {
        SystemProperties.set(BOOT_STATUES, "1");
        // Emptying the path here is what lets isMediaBootStart return true until the next resource
        // update.
        SystemProperties.set(AD_BOOT_PATH_KEY, "");
    }

    @Override
    public void mediaBootFinish() {
        SystemProperties.set(BOOT_STATUES, "0");
    }

    @Override
    public void mediaBootSkipDetailsPage() {
        SystemProperties.set(BOOT_STATUES, "2");
    }

    @Override
    public void saveBootStartByAction(String action) {
    }

    @Override
    public String getBootStartByAction() {
        return null;
    }

    @Override
    public String getBootStartByActivity() {
        return SystemProperties.get(BOOT_START_ACTIVITY);
    }

    @Override
    public void saveBootStartByActivity(String activity) {
        SystemProperties.set(BOOT_START_ACTIVITY, activity);
    }

    @Override
    public String getBootImagePath() {
        return BOOT_IMAGE_PATH;
    }

    @Override
    public String getBootVideoPath() {
        return BOOT_VIDEO_PATH;
    }

    @Override
    public boolean isSupportPowerOffAd() {
        return SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.SUPPORT_POWER_OFF_AD.toString());
    }

    @Override
    public boolean getFilterAdsSwitch(Context paramContext, boolean paramBoolean) {
        // Returns true when the privacy setting is 0 or absent, and false for any other stored
        // value.
        return (Settings.System.getInt(paramContext.getContentResolver(), "selsarix.ad.privacy", 0) == 0);
    }

}
