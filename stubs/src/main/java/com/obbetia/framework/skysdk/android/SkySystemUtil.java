/*
 * Stand-in, not part of the product: the TV system SDK's device query that the VIP cashier asks
 * whether the set decodes Dolby audio. There is no TV device here: no Dolby.
 */
package com.obbetia.framework.skysdk.android;

public class SkySystemUtil {

    public static boolean isSupportedDolby() {
        return false;
    }
}
