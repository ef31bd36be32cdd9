/*
 * Hands out one shared image request builder, backed by the Fresco loader, and decides once per
 * process whether rounded corners are drawn. The static block first probes the platform from
 * system properties, then derives two flags from that result and the low-memory check, so every
 * caller sees values fixed at class load.
 */
package com.obbetia.util.imageloader;

import android.os.Build;
import android.os.SystemProperties;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.util.ScreenScale;
import com.obbetia.util.imageloader.fresco.FrescoImageLoader;

public class ImageLoader2 {

    private static ImageRequestBuilder2 instance = null;

    public static synchronized ImageRequestBuilder2 getInstance() {
        if (instance == null) {
            instance = new FrescoImageLoader();
        }
        return instance;
    }

    /**
     * Set in the static block; the platform value must be assigned first because
     * checkRoundCornerSupport reads it, and it would still read as false otherwise.
     */
    private static final boolean platformSupportsRoundCorner;
    private static final boolean roundCornerEnabled;
    private static final boolean roundCornerFallback;

    static {
        platformSupportsRoundCorner = detectPlatformRoundCorner();
        roundCornerEnabled = checkRoundCornerSupport(true);
        roundCornerFallback = checkRoundCornerSupport(false);
    }

    public static boolean isRoundCornerEnabled() {
        return roundCornerEnabled;
    }


    /**
     * False whenever the platform probe failed; otherwise true unless checkLowPerformance is set
     * and isLowMemory is false, so the result for a false argument equals the probe.
     */
    public static boolean checkRoundCornerSupport(boolean checkLowPerformance) {
        if(!platformSupportsRoundCorner) {
            return false;
        } else {
             return ScreenScale.isLowMemory()
                  || !checkLowPerformance;
        }
    }

    private static boolean detectPlatformRoundCorner() {
        String tvModel = SystemProperties.get("ro.build.skymodel");
        ProxyLog.debug("ImageLoader", "init support round corner at platform : " + tvModel);
        if (tvModel != null && tvModel.toUpperCase().contains("H")) {
            if ("100".equals(SystemProperties.get("ro.hwui.texture_cache_size"))) {
                ProxyLog.debug("ImageLoader", "hisi platform but new text_cache_size 100, support round corner.");
                return true;
            } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                ProxyLog.debug("ImageLoader", "hisi platform but android >= 28, upper of 9.0, support round corner.");
                return true;
            }
            ProxyLog.debug("ImageLoader", "hisi platform with old version, not support round corner.");
            return false;
        }
        return true;
    }

}
