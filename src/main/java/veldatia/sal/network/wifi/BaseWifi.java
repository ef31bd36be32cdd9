/*
 * Default IWifi in which scanning, both connect methods and getWifiInfo all throw
 * SalNotImplementException. A caller gets a runtime failure unless a subclass overrides the method
 * it uses.
 */
package veldatia.sal.network.wifi;

import veldatia.sal.exception.SalNotImplementException;

public class BaseWifi implements IWifi {
    @Override
    public void scanWifi(WifiScanListener listener) {
        throw new SalNotImplementException();
    }

    @Override
    public void connectWifi(CCWifiItem item) {
        throw new SalNotImplementException();
    }

    @Override
    public void connectWifiByStatic(CCWifiStaticItem item) {
        throw new SalNotImplementException();
    }

    @Override
    public CCWifiItem getWifiInfo() {
        throw new SalNotImplementException();
    }
}
