/*
 * Lazily created singleton that sets up the platform layer and the IPC application once, then
 * fetches about a dozen platform modules and keeps them in fields. Its accessors use only the
 * system and device-info modules and the stored context: they return the activation id, the MAC
 * address, the device level and a common header map. The constructor does all the setup, so the
 * cost is paid on the first getInstance call.
 */
package com.selsarix.appissuesdk.device;

import android.content.Context;

import com.obbetia.framework.skysdk.ipc.SkyApplication;

import java.util.Map;

import veldatia.sal.ModuleClasses;
import veldatia.sal.SalFacade;
import veldatia.sal.audio.IAudio;
import veldatia.sal.header.CommonHeaderHelper;
import veldatia.sal.hardware.IIr;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.wifi.IWifi;
import veldatia.sal.pack.IPackage;
import veldatia.sal.picture.IPicture;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.setting.ISetting;
import veldatia.sal.system.ISystem;

public class DeviceInfoHelper {
    private static DeviceInfoHelper instance;
    private Context context;
    private ISetting setting;
    private IDeviceInfo deviceInfo;
    private ISystemInfo systemInfo;
    private ISystem system;
    private IPicture picture;
    private IAudio audio;
    private IScreen screen;
    private INetwork network;
    private IIr ir;
    private IWifi wifi;
    private IPackage packageInfo;

    /**
     * The constructor is public, so calling it directly builds a separate instance and runs the
     * whole initialization again, while getInstance reuses one.
     */
    public DeviceInfoHelper(Context context) {
        setting = null;
        deviceInfo = null;
        systemInfo = null;
        system = null;
        picture = null;
        audio = null;
        screen = null;
        network = null;
        ir = null;
        wifi = null;
        packageInfo = null;
        this.context = context;
        // Both init calls run before the module lookups that follow.
        SalFacade.initSal(context);

        SkyApplication.init(context);

        // Each lookup is cast to its interface, so a module of another type fails here with
        // ClassCastException.
        setting = (ISetting) SalFacade.getModule(context, ModuleClasses.settingModuleType);
        deviceInfo = (IDeviceInfo) SalFacade.getModule(context, ModuleClasses.deviceInfoModuleType);
        systemInfo = (ISystemInfo) SalFacade.getModule(context, ModuleClasses.systemInfoModuleType);
        system = (ISystem) SalFacade.getModule(context, ModuleClasses.systemModuleType);
        picture = (IPicture) SalFacade.getModule(context, ModuleClasses.pictureModuleType);
        audio = (IAudio) SalFacade.getModule(context, ModuleClasses.audioModuleType);
        screen = (IScreen) SalFacade.getModule(context, ModuleClasses.screenModuleType);
        network = (INetwork) SalFacade.getModule(context, ModuleClasses.networkModuleType);
        ir = (IIr) SalFacade.getModule(context, ModuleClasses.irModuleType);
        wifi = (IWifi) SalFacade.getModule(context, ModuleClasses.wifiModuleType);
        packageInfo = (IPackage) SalFacade.getModule(context, ModuleClasses.packageModuleType);

    }

    public static DeviceInfoHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton does not hold an Activity; once an
            // instance exists, the context passed on later calls is ignored.
            instance = new DeviceInfoHelper(context.getApplicationContext());
        }

        return instance;
    }

    public String getActiveId() {
        return system.getActiveId();
    }

    public Map<String, String> getSystemInfoMap(){
        // Builds the map from the stored context, not from any of the module fields.
        return CommonHeaderHelper.getCommonHeader(context);
    }


    public String getMac() {
        return deviceInfo.getMac();
    }

    /**
     * Unlike the other accessors, any exception here is mapped to UNKNOW, so callers always get a
     * level.
     */
    public IDeviceInfo.DEVICE_LEVEL getDeviceLevel() {
        try {
            return deviceInfo.getDeviceLevel();
        } catch (Exception e) {
            return IDeviceInfo.DEVICE_LEVEL.UNKNOW;
        }
    }
}
