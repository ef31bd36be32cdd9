/*
 * Integer codes 0 to 2 for three aspect-ratio modes, not an enum.
 */
package com.ixrerix.dvblive.sdk.playersdk;

public interface PlayerCoreAspectRatio {
    int FILL = 0;
    int KEEP = 1;
    int KEEP_WITHOUT_CUTOUT = 2;
}
