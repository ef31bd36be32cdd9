/*
 * Static entry point to the SAL that delegates to SalRegistry. initSal builds the platform list
 * once, and getModule returns a proxy for the requested module interface. The public constants are
 * the keys to pass to getModule, copied from ModuleClasses. Calling initSal first is optional,
 * because SalRegistry initializes itself on the first lookup that finds it uninitialized.
 */
package veldatia.sal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import veldatia.sal.ad.IAD;
import veldatia.sal.ai.IAI;
import veldatia.sal.audio.IAudio;
import veldatia.sal.click.IClickEvent;
import veldatia.sal.hardware.ICamera;
import veldatia.sal.hardware.IIr;
import veldatia.sal.hardware.IScreen;
import veldatia.sal.network.INetwork;
import veldatia.sal.network.wifi.IWifi;
import veldatia.sal.pack.IPackage;
import veldatia.sal.picture.IPicture;
import veldatia.sal.platform.IDeviceInfo;
import veldatia.sal.platform.ISystemInfo;
import veldatia.sal.registry.SalRegistry;
import veldatia.sal.screensaver.IScreensaver;
import veldatia.sal.setting.ISetting;
import veldatia.sal.storage.IStorage;
import veldatia.sal.system.ISystem;
import veldatia.sal.tv.ITv;
import veldatia.utils.SystemHelper;

public class SalFacade {

    /**
     * Pass one of these keys to getModule. For example, getModule(context, audioModule) returns a
     * value typed as IAudio, or null when no platform factory supplied an audio implementation.
     */
    public static final Class<? extends IAI> aiModule = ModuleClasses.aiModuleType;
    public static final Class<? extends IAudio> audioModule = ModuleClasses.audioModuleType;
    public static final Class<? extends ICamera> cameraModule = ModuleClasses.cameraModuleType;
    public static final Class<? extends IIr> irModule = ModuleClasses.irModuleType;
    public static final Class<? extends IScreen> screenModule = ModuleClasses.screenModuleType;
    public static final Class<? extends INetwork> networkModule = ModuleClasses.networkModuleType;
    public static final Class<? extends IPackage> packageModule = ModuleClasses.packageModuleType;
    public static final Class<? extends IPicture> pictureModule = ModuleClasses.pictureModuleType;
    public static final Class<? extends IDeviceInfo> deviceInfoModule = ModuleClasses.deviceInfoModuleType;
    public static final Class<? extends ISystemInfo> systemInfoModule = ModuleClasses.systemInfoModuleType;
    public static final Class<? extends ISetting> settingModule = ModuleClasses.settingModuleType;
    public static final Class<? extends IStorage> storageModule = ModuleClasses.storageModuleType;
    public static final Class<? extends ISystem> systemModule = ModuleClasses.systemModuleType;
    public static final Class<? extends ITv> tvModule = ModuleClasses.tvModuleType;
    public static final Class<? extends IAD> adModule = ModuleClasses.adModuleType;
    public static final Class<? extends IScreensaver> screensaverModule = ModuleClasses.screensaverModuleType;
    public static final Class<? extends IWifi> wifiModule = ModuleClasses.wifiModuleType;
    public static final Class<? extends IClickEvent> clickEventModule = ModuleClasses.clickEventModuleType;

    /**
     * Activity and Service contexts are replaced by their application context before platforms and
     * factories see them. Any other context, including an Application, is passed through
     * unchanged.
     */
    public static void initSal(final Context context) {
        SalRegistry.init((context instanceof Activity || context instanceof Service) ? context.getApplicationContext() : context);
    }

    /**
     * Returns null when no platform can supply moduleClass. Otherwise it returns the proxy cached
     * for that class, which is the same object on every later call.
     */
    public static <T extends IModule> T getModule(Context context, Class<T> moduleClass) {
        return SalRegistry.getModule(context, moduleClass);
    }

    /**
     * Debug mode is whatever SystemHelper.isReady reports. The registry uses it to decide whether
     * to write its extra per-lookup log lines.
     */
    public static boolean isDebugMode() {
        return SystemHelper.isReady();
    }

}
