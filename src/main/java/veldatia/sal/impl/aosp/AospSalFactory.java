package veldatia.sal.impl.aosp;

import android.content.Context;

import veldatia.BaseSalFactory;
import veldatia.sal.BaseSalModules;
import veldatia.sal.ModuleClasses;
import veldatia.sal.impl.aosp.hardware.ScreenImpl;
import veldatia.sal.impl.aosp.pack.PackageImpl;
import veldatia.sal.impl.aosp.platform.DeviceInfoImpl;
import veldatia.sal.impl.aosp.platform.SystemInfoImpl;
import veldatia.sal.impl.aosp.screensaver.ScreensaverImpl;
import veldatia.sal.impl.aosp.setting.SettingImpl;
import veldatia.sal.impl.aosp.storage.StorageImpl;
import veldatia.sal.impl.aosp.system.SystemImpl;
import veldatia.sal.impl.aosp.tv.TvImpl;

/**
 * The module set of a plain Android device: the aosp implementations.
 */
public class AospSalFactory extends BaseSalFactory {

    @Override
    protected BaseSalModules newSalModules(Context context) {
        return new AospSalModules(context);
    }

    static class AospSalModules extends BaseSalModules {

        AospSalModules(Context context) {
            super(context);
        }

        @Override
        protected void initModules(Context context) {
            register(ModuleClasses.packageModuleType, new PackageImpl());
            register(ModuleClasses.systemInfoModuleType, new SystemInfoImpl());
            register(ModuleClasses.deviceInfoModuleType, new DeviceInfoImpl(context));
            register(ModuleClasses.screenModuleType, new ScreenImpl(context));
            register(ModuleClasses.screensaverModuleType, new ScreensaverImpl(context));
            register(ModuleClasses.settingModuleType, new SettingImpl(context));
            register(ModuleClasses.storageModuleType, new StorageImpl(context));
            register(ModuleClasses.systemModuleType, new SystemImpl(context));
            register(ModuleClasses.tvModuleType, new TvImpl());
        }
    }
}
