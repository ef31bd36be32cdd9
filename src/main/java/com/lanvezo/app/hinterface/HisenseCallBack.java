/*
 * Callback reporting whether a time reset is needed, as one boolean flag.
 */
package com.lanvezo.app.hinterface;

public interface HisenseCallBack {
    void onCheckNeedResetTime(boolean needreset);
}
