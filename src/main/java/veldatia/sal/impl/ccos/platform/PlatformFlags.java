/*
 * Provides static predicates over system properties, general config and the CCOS version, with no
 * state of their own; each call rereads its source. isPictureAudioSupported combines isPbsOpen and
 * isBoxMachine and gates the picture-mode calls in this package.
 */
package veldatia.sal.impl.ccos.platform;

import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.config.GeneralConfig;
import com.obbetia.framework.skysdk.properties.SkyGeneralProperties;

import veldatia.sal.impl.ccos.CCOS;

public class PlatformFlags {

    private static final String LOG_TAG = "Sal-Ccos-" + PlatformFlags.class.getSimpleName();

    public static boolean isFacSingleKeyEnabled() {
        return SystemProperties.getBoolean("third.get.facSingleKeyEnable", false);
    }

    public static boolean isScreensaverSupported() {
        // The config flag short-circuits the check; the version comparison runs only when the flag
        // is false.
        boolean supportScreensaver = GeneralConfig.getBoolConfig("SUPPORT_SCREENSAVER", false);
        if (!supportScreensaver) {
            // Requires version 5.50 or later, so 6.10 and 5.60 both pass.
            supportScreensaver = CCOS.getVersion().getMajor() > 5
                    || (CCOS.getVersion().getMajor() == 5 && CCOS.getVersion().getMinor() >= 50);
        }
        return supportScreensaver;
    }


    public static boolean isOtherSfMode() {
        // Requires an exact, case-sensitive match on "Other"; an unset property reads as "" and
        // gives false.
        return SystemProperties.get("persist.sys.sf_mode").equals("Other");
    }

    public static boolean isCustomMachine() {
        return SkyGeneralProperties.getBoolProperty(SkyGeneralProperties.GeneralPropKey.CUSTOM_MACHINE.toString());
    }

    public static boolean isSkySecurity() {
        return SystemProperties.getBoolean("ro.build.skysecurity", false);
    }

    public static boolean isPbsOpen() {
        // Compares case-insensitively against the string "1" only, so values such as "true" count
        // as closed.
        return SystemProperties.get("persist.sys.pbsswitch").equalsIgnoreCase("1");
    }

    public static boolean isBoxMachine() {
        // Uses the same default-and-compare rule as DeviceInfoImpl.getDeviceType, so an unset form
        // counts as a TV.
        String form = SystemProperties.get("ro.build.skyform", "tv");
        return form.toLowerCase().equals("box");
    }

    public static String getBrand() {
        return SystemProperties.get("ro.product.brand", "");
    }

    public static boolean isPictureAudioSupported() {
        //酒店模式||盒子形态, 不支持音画
        if (isPbsOpen()) {
            ProxyLog.error(LOG_TAG, "hotel machine , don't support audio and picture.");
            return false;
        }
        if (isBoxMachine()) {
            ProxyLog.error(LOG_TAG, "box machine, don't support audio and picture.");
            return false;
        }
        return true;
    }

}
