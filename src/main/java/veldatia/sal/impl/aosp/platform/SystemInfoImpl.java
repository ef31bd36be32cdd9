/*
 * Reports platform facts for a stock Android build through the BaseSystemInfo contract. Every
 * feature flag answers false, the channel and the structured Version come back null, and only the
 * version name and version code are read, both from android.os.Build.
 */
package veldatia.sal.impl.aosp.platform;

import android.os.Build;

import veldatia.sal.platform.BaseSystemInfo;
import veldatia.sal.platform.systeminfo.Version;

public class SystemInfoImpl extends BaseSystemInfo {

    @Override
    public boolean isCustomMachine() {
        return false;
    }

    @Override
    public boolean isCCOS() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isSkySecurity() {
        return false;
    }

    @Override
    public boolean isSupportAIStandBy() {
        return false;
    }

    @Override
    public boolean isAIStandByOn() {
        return false;
    }

    @Override
    public boolean getAIStandByButtonState() {
        return false;
    }

    @Override
    public boolean isCloseScreen() {
        return false;
    }

    @Override
    public boolean isSupportScreenshot() {
        return false;
    }

    @Override
    public boolean isStoreModeOn() {
        return false;
    }

    @Override
    public boolean isPbsOpen() {
        return false;
    }

    @Override
    public String getChannel() {
        return null;
    }

    /**
     * Returns the user-visible release string of the running OS from Build.VERSION.RELEASE, not a
     * version of any app.
     */
    @Override
    public String getVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The version code is the platform API level (Build.VERSION.SDK_INT), widened from int to
     * long.
     */
    @Override
    public long getVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * No structured Version is built here, so callers receive null and must check for it before
     * use.
     */
    @Override
    public Version getVersion() {
        return null;
    }

    @Override
    public boolean isQuickDemoModeOn() {
        return false;
    }

    @Override
    public boolean isArtistModeOn() {
        return false;
    }
}
