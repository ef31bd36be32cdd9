/*
 * Device and identity values supplied by the host, to which DeviceInfoServer forwards; the VAID is
 * sent with the common-setting request.
 */
package com.selsarix.iptv.plugin.common.deviceinfo;

public interface DeviceInfoProvider {
    String getActiveId();

    String getModel();

    String getChip();

    String getBrand();

    String getDeviceType();

    String getOsVersionName();

    String getMac();

    String getPushClientId();

    String getPushId();

    String getVAID();

    String getAAID();

    String getcUDID();
}
