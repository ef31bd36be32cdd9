/*
 * Stand-in, not part of the product: the SAL factory that the TV's platform app
 * (com.elraro.movieplatform, loaded by PluginLoader.loadMovieFactory) supplies. The platform app
 * and its device services are not rebuilt; this one answers the device info from what Android
 * itself tells (android.os.Build, the network interfaces' hardware address). Other modules are
 * left to the platforms beside it (AOSP).
 */
package veldatia.sal.platform;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;

import veldatia.BaseSalFactory;
import veldatia.sal.BaseSalModules;
import veldatia.sal.ModuleClasses;

public class SalFactoryImpl extends BaseSalFactory {

    @Override
    protected BaseSalModules newSalModules(Context context) {
        return new BaseSalModules(context) {
            @Override
            protected void initModules(Context context) {
                register(ModuleClasses.deviceInfoModuleType, new BuildDeviceInfo());
            }
        };
    }

    static class BuildDeviceInfo extends BaseDeviceInfo {
        @Override
        public String getBrand() {
            return Build.BRAND;
        }

        @Override
        public String getModel() {
            return Build.MODEL;
        }

        @Override
        public String getChip() {
            return Build.HARDWARE;
        }

        @Override
        public String getDeviceID() {
            return Build.SERIAL;
        }

        @Override
        public String getBarCode() {
            return Build.SERIAL;
        }

        @Override
        public DEVICE_TYPE getDeviceType() {
            return DEVICE_TYPE.TV;
        }

        @Override
        public String getDeviceName() {
            return Build.DEVICE;
        }

        @Override
        public String getMac() {
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = nif.getHardwareAddress();
                    if (mac != null && mac.length == 6) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
