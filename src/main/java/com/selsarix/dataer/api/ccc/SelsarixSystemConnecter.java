/*
 * Declares the device, account and version lookups that DeviceInfoManager asks of the core's
 * connector first.
 */
package com.selsarix.dataer.api.ccc;

public interface SelsarixSystemConnecter {
    String getOpenID();

    String getSID();

    String getActiveID();

    String getMac();

    String getDeviceModel();

    String getDeviceChip();

    String getDeviceBrand() ;

    String getBarcode();

    String getVersionName();

    int getVersionCode();
}
