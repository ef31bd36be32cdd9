package veldatia.sal.network.wifi;

import java.util.List;

import veldatia.sal.IModule;

public interface IWifi extends IModule {

    /**
     * 开始扫描wifi
     * @param listener
     */
    void scanWifi(WifiScanListener listener);

    /**
     *  连接wifi
     * @param item
     */
    void connectWifi(CCWifiItem item);

    /**
     *  通过静态wifi连接
     * @param item
     */
    void connectWifiByStatic(CCWifiStaticItem item);

    /**
     *  获取wifi信息
     * @return CCWifiItem wifi信息
     */
    CCWifiItem getWifiInfo();

    /**
     * Receives the result of one scanWifi call.
     */
    interface WifiScanListener {
        void onScanResult(List<CCWifiItem> list);
    }
}
