package veldatia.sal.impl.aosp.platform;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

import veldatia.sal.platform.BaseDeviceInfo;
import veldatia.sal.platform.IDeviceInfo;

/**
 * AOSP implementation: answers the device identity from the Android framework (Build, the secure
 * ANDROID_ID, the network interfaces, the UI mode). The vendor values are left to BaseDeviceInfo.
 */
public class DeviceInfoImpl extends BaseDeviceInfo {

    private Context mContext;

    public DeviceInfoImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public String getDeviceID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getChip() {
        return Build.HARDWARE;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getBarCode() {
        // the device's serial number (the label a TV's barcode carries)
        return Build.SERIAL;
    }

    @Override
    public String getMac() {
        // The wired interface first, then wifi; written like the CCOS platform's: "aabbccddeeff".
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
                if (address != null && address.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        mac.append(String.format("%02x", b));
                    }
                    return mac.toString();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public IDeviceInfo.DEVICE_TYPE getDeviceType() {
        UiModeManager uiModeManager = (UiModeManager) mContext.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            return IDeviceInfo.DEVICE_TYPE.PAD;
        }
        return IDeviceInfo.DEVICE_TYPE.TV;
    }
}
