/*
 * Scans and connects to Wi-Fi through CcosApiCompat system commands; WifiImpl uses it when the
 * CCOS major version is 4 or lower. It also reads the current SSID from Android's WifiManager.
 * scanWifi installs a ScanCallback as the listener and then sends the scan command. handleWifiList
 * turns a serialized list of strings into SkyWifiAPItem objects and hands them to such a callback.
 * connectWifi and connectWifiByStatic both scan first and, inside the scan callback, send a
 * connect command for the first access point whose ssid matches the target.
 */
package veldatia.sal.impl.ccos.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.selsarix.common.log.logger.ProxyLog;
import com.obbetia.framework.skysdk.util.SkyObjectByteSerialzie;
import com.elraro.net.data.SkyIpInfo;
import com.elraro.net.data.SkyWifiAPItem;
import com.elraro.net.data.SkyWifiAPStaticItem;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.impl.ccos.utils.CcosApiCompat;
import veldatia.sal.network.IpInfo;
import veldatia.sal.network.wifi.CCWifiItem;
import veldatia.sal.network.wifi.CCWifiStaticItem;

public class WifiCompat {

    public static void handleWifiList(WifiImpl.ScanCallback callback, byte[] wifiBytes) {
        // The bytes must deserialize to a list of strings, and each string is parsed by the
        // SkyWifiAPItem constructor. A null or empty result reaches the callback as null, not as
        // an empty list.
        List<String> wfList = SkyObjectByteSerialzie.toObject(wifiBytes, List.class);
        if (wfList != null && !wfList.isEmpty()) {
            List<SkyWifiAPItem> apItemList = new ArrayList<>(wfList.size());
            ProxyLog.debug("SAL-Ccos-WifiCompat4", "handleWifiList size=" + wfList.size());
            for (String str : wfList) {
                apItemList.add(new SkyWifiAPItem(str));
            }

            callback.onWifiList(apItemList);
        } else {
            callback.onWifiList(null);
        }
    }

    static void scanWifi(WifiImpl.ScanCallback callback) {
        // The listener is set before the command is sent, so it is already in place when scanning
        // starts.
        CcosApiCompat.getInstance().setWifiListener(callback);
        CcosApiCompat.getInstance().execSystemCmd("TC_NETWORK_CMD_WIFI_START_SCAN_WIFI_INFO_LIST");
    }

    static void connectWifi(CCWifiItem target) {
        // Scan first, then connect to the matching access point
        scanWifi(new WifiImpl.ScanCallback(null) {

            @Override
            public void onWifiList(List<SkyWifiAPItem> list) {
                if (list == null || list.isEmpty() || target == null || target.ssid == null) {
                    return;
                }

                for (SkyWifiAPItem item : list) {
                    // Matching is exact and case-sensitive, and only the first matching entry is
                    // used. If no ssid matches, nothing is sent.
                    if (target.ssid.equals(item.ssid)) {
                        // The password comes from the target because the scanned item is what gets
                        // serialized and sent.
                        item.pwd = target.pwd;
                        ProxyLog.debug("SAL-Ccos-WifiCompat4", "connectWifi item=" + item);
                        CcosApiCompat.getInstance().execSystemCmdWithData("TC_NETWORK_CMD_WIFI_CONNECT_BY_DHCP", SkyObjectByteSerialzie.toBytes(item));
                        break;
                    }
                }
            }
        });
    }

    static void connectWifiByStatic(CCWifiStaticItem target) {
        scanWifi(new WifiImpl.ScanCallback(null) {

            @Override
            public void onWifiList(List<SkyWifiAPItem> list) {
                if (list == null || list.isEmpty() || target == null) {
                    return;
                }

                CCWifiItem itemCC = target.getWifiAPItem();
                IpInfo ipInfoCC = target.getIpInfo();
                // Both parts are required. If either is missing, the problem is logged and the
                // connect is dropped.
                if (itemCC == null || ipInfoCC == null) {
                    ProxyLog.error("SAL-Ccos-WifiCompat4", "connectWifiByStatic CCWifiStaticItem of CCWifiItem or IpInfo is null");
                    return;
                }

                SkyWifiAPStaticItem staticItem = new SkyWifiAPStaticItem();

                // IP settings come from the target, not from the scan. They are built before the
                // match loop and go unused when no ssid matches.
                SkyIpInfo ipInfo = new SkyIpInfo();
                ipInfo.dns0 = ipInfoCC.getDns0();
                ipInfo.dns1 = ipInfoCC.getDns1();
                ipInfo.gateway = ipInfoCC.getGateway();
                ipInfo.mac = ipInfoCC.getMac();
                ipInfo.ip = ipInfoCC.getIp();
                ipInfo.netmask = ipInfoCC.getNetmask();
                staticItem.setIpInfo(ipInfo);

                for (SkyWifiAPItem item : list) {
                    // A null target ssid matches nothing, so no command is sent.
                    if (itemCC.ssid != null && itemCC.ssid.equals(item.ssid)) {
                        item.pwd = itemCC.pwd;
                        staticItem.setWifiAPItem(item);

                        ProxyLog.debug("SAL-Ccos-WifiCompat4", "connectWifiByStatic staticItem=" + staticItem);
                        CcosApiCompat.getInstance().execSystemCmdWithData("TC_NETWORK_CMD_WIFI_CONNECT_BY_STATIC", SkyObjectByteSerialzie.toBytes(staticItem));
                        break;
                    }
                }
            }
        });
    }

    static CCWifiItem getWifiInfo(Context context) {
        // Never returns null. The ssid is "" when the connection info is null. It stays at
        // CCWifiItem's default when WifiManager is unavailable, or when configured networks exist
        // but none has the current networkId.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        CCWifiItem wifiItem = new CCWifiItem();
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                wifiItem.ssid = "";
                return wifiItem;
            }
            ProxyLog.debug("SAL-Ccos-WifiCompat4", "getWifiInfo name=" + wifiInfo.getSSID());

            int networkId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null && configuredNetworks.size() > 0) {
                for (WifiConfiguration configuration : configuredNetworks) {
                    if (configuration.networkId == networkId) {
                        String ssid = configuration.SSID;
                        // Every quote character is removed, so a configured SSID of "\"Home\""
                        // becomes Home.
                        wifiItem.ssid = TextUtils.isEmpty(ssid) ? "" : ssid.replaceAll("\"", "");
                        return wifiItem;
                    }
                }
            } else {
                // Without configured networks, the SSID from the connection info is used and
                // cleaned the same way.
                wifiItem.ssid = TextUtils.isEmpty(wifiInfo.getSSID()) ? "" : wifiInfo.getSSID().replaceAll("\"", "");
            }
        }
        return wifiItem;
    }

}
