/*
 * Implements IWifi by choosing a backend on each call from CCOS.getVersion(). A major version of 4
 * or lower goes to WifiCompat, and anything higher goes to the WifiApi singleton obtained in the
 * constructor. The private static trans methods convert between the CC item types and the Sky item
 * types in both directions. ScanCallback converts scan results back to CCWifiItem before handing
 * them to the WifiScanListener.
 */
package veldatia.sal.impl.ccos.network;

import android.content.Context;

import com.elraro.net.data.SkyIpInfo;
import com.elraro.net.data.SkyWifiAPItem;
import com.elraro.net.data.SkyWifiAPStaticItem;
import com.elraro.system.api.WifiApi;
import com.elraro.system.callback.WifiListCallback;

import java.util.ArrayList;
import java.util.List;

import veldatia.sal.impl.ccos.CCOS;
import veldatia.sal.network.IpInfo;
import veldatia.sal.network.wifi.CCWifiItem;
import veldatia.sal.network.wifi.CCWifiStaticItem;
import veldatia.sal.network.wifi.IWifi;

public class WifiImpl implements IWifi {

    private Context context;

    public WifiImpl(Context context) {
        this.context = context;
        // The null initializer on systemApi runs before this constructor body, so the value
        // assigned here is the one that remains.
        systemApi = WifiApi.getInstance(context);
    }

    private WifiApi systemApi = null;

    protected WifiScanListener callback;

    @Override
    public void scanWifi(WifiScanListener listener) {
        // CCOS 4 and older go through the compatibility path
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat.scanWifi(new ScanCallback(listener));
        } else {
            systemApi.scanWifi(new ScanCallback(listener));
        }
    }

    @Override
    public void connectWifi(CCWifiItem item) {
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat.connectWifi(item);
        } else {
            // A null item is passed to WifiApi as null.
            systemApi.connectWifi(transCc2WifiItem(item));
        }
    }

    @Override
    public void connectWifiByStatic(CCWifiStaticItem item) {
        if (CCOS.getVersion().getMajor() <= 4) {
            WifiCompat.connectWifiByStatic(item);
        } else {
            systemApi.connectWifiByStatic(transStaticCc2WifiItem(item));
        }
    }

    @Override
    public CCWifiItem getWifiInfo() {
        if (CCOS.getVersion().getMajor() <= 4) {
            return WifiCompat.getWifiInfo(context);
        } else {
            // Unlike the compat path, this returns null when WifiApi reports no connected item.
            return transWifiItem2Cc(systemApi.getConnectedWifi());
        }
    }


    private static CCWifiItem transWifiItem2Cc(SkyWifiAPItem item) {
        if (item == null) {
            return null;
        }
        // Five fields go through the constructor. bssid is then set again, and the remaining
        // fields, including pwd, are copied one by one.
        CCWifiItem ccItem = new CCWifiItem(item.ssid, item.bssid, item.capabilities, item.level, item.frequency);
        ccItem.bssid = item.bssid;
        ccItem.encrypt = item.encrypt;
        ccItem.isConfig = item.isConfig;
        ccItem.isWifi6 = item.isWifi6;
        ccItem.pwd = item.pwd;
        return ccItem;
    }

    private static SkyWifiAPItem transCc2WifiItem(CCWifiItem ccItem) {
        if (ccItem == null) {
            return null;
        }
        SkyWifiAPItem item = new SkyWifiAPItem(
                ccItem.ssid, ccItem.bssid,
                ccItem.capabilities, ccItem.level, ccItem.frequency);
        item.bssid = ccItem.bssid;
        item.encrypt = ccItem.encrypt;
        item.isConfig = ccItem.isConfig;
        item.isWifi6 = ccItem.isWifi6;
        item.pwd = ccItem.pwd;
        return item;
    }

    /**
     * A null IpInfo still yields an empty SkyIpInfo, while a null AP item stays null.
     */
    private static SkyWifiAPStaticItem transStaticCc2WifiItem(CCWifiStaticItem static2Item) {
        if (static2Item == null) {
            return null;
        }
        SkyWifiAPStaticItem staticItem = new SkyWifiAPStaticItem();
        staticItem.setIpInfo(transCcIpInfo2Sky(static2Item.getIpInfo()));
        staticItem.setWifiAPItem(transCc2WifiItem(static2Item.getWifiAPItem()));
        return staticItem;
    }


    private static SkyIpInfo transCcIpInfo2Sky(IpInfo ccIpInfo) {
        SkyIpInfo skyIpInfo = new SkyIpInfo();
        if (ccIpInfo != null) {
            skyIpInfo.dns0 = ccIpInfo.getDns0();
            skyIpInfo.dns1 = ccIpInfo.getDns1();
            skyIpInfo.ip = ccIpInfo.getIp();
            skyIpInfo.gateway = ccIpInfo.getGateway();
            skyIpInfo.mac = ccIpInfo.getMac();
            skyIpInfo.netmask = ccIpInfo.getNetmask();
        }
        return skyIpInfo;
    }


    public static class ScanCallback extends WifiListCallback {
        WifiScanListener callback;

        public ScanCallback(WifiScanListener callback) {
            this.callback = callback;
        }

        @Override
        public void onWifiList(List<SkyWifiAPItem> list) {
            // A null scan list is forwarded as null. Each entry is converted separately, so a null
            // entry becomes a null CCWifiItem.
            List<CCWifiItem> wifiItems = null;
            if (list != null) {
                wifiItems = new ArrayList<>(list.size());
                for (SkyWifiAPItem item : list) {
                    wifiItems.add(transWifiItem2Cc(item));
                }
            }

            // With a null listener, the converted list is simply dropped.
            if (callback != null) {
                callback.onScanResult(wifiItems);
            }
        }
    }
}
