/*
 * Declares the device and package queries, added on top of DeviceInfoProvider, that callers use
 * for identifiers, version details and Android level.
 */
package com.selsarix.iptv.epg.open.sal;

import com.selsarix.iptv.plugin.common.deviceinfo.DeviceInfoProvider;

public interface DeviceInfo extends DeviceInfoProvider {

    String getOAID();

    String getPkgName();
    String getCompany();
    String getVersionName();
    int getVersionCode();
    int getAndroidVer();

    String getcMMKey();
    String getcMMCValue();

}
