/*
 * Decides whether the device counts as high performance and keeps the answer both in a static
 * field and in a system property written as "version:value". isHighPerformance runs initialization
 * while the field is still -1. Initialization trusts the stored property first. Only when that
 * property is absent, malformed or from an older version does it fall back to a memory-based
 * guess, which it then writes back.
 */
package com.obbetia.framework.skysdk.util;

import android.os.Build;
import android.text.TextUtils;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.properties.SkySystemProperties;

public class PerformanceUtil {
    private static final String PROPERTY_NAME = "persist.sys.performance";
    private static final int VERSION = 1;
    private static final int HIGH_PERFORMANCE = 10;
    private static final int LOW_PERFORMANCE = 0;

    /**
     * -1 means not yet determined, so the first isHighPerformance call performs the lookup.
     */
    private static int performance = -1;

    public static boolean isHighPerformance() {
        if (performance == -1) {
            initDevicePerformance();
        }
        return performance == HIGH_PERFORMANCE;
    }

    private static void initDevicePerformance() {
        performance = getPerformanceProperty();
        if (performance == -1) {
            performance = getDevicePerformanceByMemory();
            try {
                // A failed write is only logged; the computed value stays cached for this process
                // but is recomputed in the next one.
                SkySystemProperties.setProperty(PROPERTY_NAME, VERSION + ":" + performance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int getPerformanceProperty() {
        String pro;
        try {
            pro = SkySystemProperties.getProperty(PROPERTY_NAME);
        } catch (Exception e) {
            return -1;
        }
        if (!TextUtils.isEmpty(pro)) {
            try {
                String[] values = pro.split(":");
                // "1:10" yields version 1 and value 10; "1:10:3" splits into three parts and is
                // rejected.
                if (values != null && values.length == 2) {
                    int version = Integer.valueOf(values[0]);
                    int per = Integer.valueOf(values[1]);
                    // An older version such as "0:10" gives -1, which forces recomputation.
                    return version >= VERSION ? per : -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private static int getDevicePerformanceByMemory() {
        long totalMemory = SkySystemUtil.getTotalMemory();
        // The threshold is 1024 before Android O and 1536 from O on, so a total of 1500 is high on
        // older releases but low on newer ones.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return totalMemory > 1024 ? HIGH_PERFORMANCE : LOW_PERFORMANCE;
        } else {
            return totalMemory > 1024 * 1.5 ? HIGH_PERFORMANCE : LOW_PERFORMANCE;
        }
    }

}
