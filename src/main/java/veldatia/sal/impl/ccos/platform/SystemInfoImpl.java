/*
 * Implements system-information queries by delegating to PlatformFlags, CCOS.getVersion,
 * SystemProperties, general properties and the elraro TCSystemApi and TCScreenshotApi singletons.
 * getVersionName and getVersionCode both go through the synchronized getVersion, so they share the
 * same Version object.
 */
package veldatia.sal.impl.ccos.platform;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;
import com.elraro.system.api.TCScreenshotApi;
import com.elraro.system.api.TCSystemApi;
import com.elraro.system.data.TCInfoSetData;
import com.elraro.system.data.TCSetData;
import com.elraro.system.utils.SetDataUtils;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.impl.ccos.utils.SystemManagerHolder;
import veldatia.sal.platform.BaseSystemInfo;
import veldatia.sal.platform.systeminfo.Version;
import veldatia.utils.SystemHelper;

/**
 * Reads CCOS system state from properties, settings and the elraro system APIs; nothing is cached
 * except what CCOS.getVersion keeps.
 */
public class SystemInfoImpl extends BaseSystemInfo {

    private Context context;

    public SystemInfoImpl(Context context) {
        // The context is stored as given. isQuickDemoModeOn converts it to the application context
        // on each call, while the TC APIs receive it unchanged.
        this.context = context;
    }

    @Override
    public synchronized Version getVersion() {
        return CCOS.getVersion();
    }

    @Override
    public String getVersionName() {
        return getVersion().formatVersion();
    }

    @Override
    public long getVersionCode() {
        // Only the major part is used, so versions that share a major number report the same code.
        return getVersion().getMajorLong();
    }

    @Override
    public String getChannel() {
        return SystemProperties.get("ro.skyserver.address", "");
    }

    @Override
    public boolean isQuickDemoModeOn() {
        return SystemManagerHolder.getSystemManager(context.getApplicationContext()).isQuickDemoModeOn();
    }

    @Override
    public boolean isStoreModeOn() {
        return PlatformFlags.isOtherSfMode();
    }

    @Override
    public boolean isCustomMachine() {
        return PlatformFlags.isCustomMachine();
    }

    @Override
    public boolean isSkySecurity() {
        return PlatformFlags.isSkySecurity();
    }

    @Override
    public boolean isPbsOpen() {
        return PlatformFlags.isPbsOpen();
    }

    @Override
    public boolean isSupportAIStandBy() {
        // The comparison is null-safe because the constant string is the receiver; any value other
        // than exactly "standby_AI" gives false.
        if ("standby_AI".equals(SkyGeneralProperties.getProperty("STANDBY_TV_STYLE"))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAIStandByOn() {
        String key = "third.get.aistandbymode";
        String aiStandByState = SystemProperties.get(key);
        // An unset, empty or "0" value means off; any other value, such as "1" or "2", means on.
        if (TextUtils.isEmpty(aiStandByState) || aiStandByState.equals("0")) {
            return false;
        }
        return true;
    }

    @Override
    public boolean getAIStandByButtonState() {
        return TCSystemApi.getInstance(context).getAIStandByButtonState();
    }

    /**
     * Looks up a setting by key and returns its current value, or "" when no setting exists. A
     * setting of another TCSetData subtype makes the cast throw ClassCastException.
     */
    public static String getSetData(String key) {
        String current = "";
        TCSetData data = SetDataUtils.getSetData(key);
        if (data != null) {
            current = ((TCInfoSetData) data).getCurrent();
        }
        return current;
    }

    @Override
    public boolean isArtistModeOn() {
        return SkyGeneralProperties.getBoolProperty("ARTIST_MODE");
    }

    @Override
    public boolean isCloseScreen() {
        // Defaults to false when the property is unset.
        return SystemProperties.getBoolean("third.get.wakelock", false);
    }

    @Override
    public boolean isSupportScreenshot() {
        return TCScreenshotApi.getInstance(context).isSupportScreenshot();
    }

    @Override
    public boolean isDebugMode() {
        // Debug mode is reported from the same flag PlatformFlags reads from
        // third.get.facSingleKeyEnable.
        return PlatformFlags.isFacSingleKeyEnabled();
    }

    @Override
    public boolean isCCOS() {
        // Both the elraro system package and a non-empty vendor version path are required.
        return SystemHelper.isAppInstalled(context, "com.elraro.system")
                && !SystemHelper.getVendorVersionPath().equals("");
    }

}
