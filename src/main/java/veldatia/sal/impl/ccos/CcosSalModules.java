/*
 * Registers one implementation per module type in the inherited modules map, passing the Context
 * to each except TvImpl, which takes none and reports no TV. Modules are built in the listed
 * order, and a constructor exception from any but WifiImpl propagates out of initModules.
 */
package veldatia.sal.impl.ccos;

import android.content.Context;

import veldatia.sal.BaseSalModules;
import veldatia.sal.ModuleClasses;
import veldatia.sal.impl.ccos.ad.AdImpl;
import veldatia.sal.impl.ccos.audio.AudioImpl;
import veldatia.sal.impl.ccos.click.ClickEventImpl;
import veldatia.sal.impl.ccos.hardware.CameraImpl;
import veldatia.sal.impl.ccos.hardware.IrImpl;
import veldatia.sal.impl.ccos.hardware.ScreenImpl;
import veldatia.sal.impl.ccos.network.NetworkImpl;
import veldatia.sal.impl.ccos.network.WifiImpl;
import veldatia.sal.impl.ccos.picture.PictureImpl;
import veldatia.sal.impl.ccos.platform.DeviceInfoImpl;
import veldatia.sal.impl.ccos.platform.SystemInfoImpl;
import veldatia.sal.impl.ccos.screensaver.ScreensaverImpl;
import veldatia.sal.impl.ccos.setting.SettingImpl;
import veldatia.sal.impl.ccos.storage.StorageImpl;
import veldatia.sal.impl.ccos.system.SystemImpl;
import veldatia.sal.impl.aosp.tv.TvImpl;

public class CcosSalModules extends BaseSalModules {

    public CcosSalModules(Context context) {
        super(context);
    }

    @Override
    protected void initModules(Context context) {
        modules.put(ModuleClasses.networkModuleType, new NetworkImpl(context));//网络
        modules.put(ModuleClasses.settingModuleType, new SettingImpl(context));//系统设置
        modules.put(ModuleClasses.cameraModuleType, new CameraImpl(context));//摄像头
        modules.put(ModuleClasses.irModuleType, new IrImpl(context));//红外
        modules.put(ModuleClasses.screenModuleType, new ScreenImpl(context));//系统显示屏
        modules.put(ModuleClasses.deviceInfoModuleType, new DeviceInfoImpl(context));//设备信息
        modules.put(ModuleClasses.systemInfoModuleType, new SystemInfoImpl(context));//系统信息
        modules.put(ModuleClasses.systemModuleType, new SystemImpl(context));//系统控制
        // TvImpl comes from the AOSP package and is a stub, so the TV slot holds an object whose
        // queries return false or null.
        modules.put(ModuleClasses.tvModuleType, new TvImpl());//电视相关的控制
        modules.put(ModuleClasses.pictureModuleType, new PictureImpl(context));//图片相关
        modules.put(ModuleClasses.audioModuleType, new AudioImpl(context));//音频相关
        modules.put(ModuleClasses.storageModuleType, new StorageImpl(context)); //存储相关
        modules.put(ModuleClasses.adModuleType, new AdImpl(context));//系统广告
        modules.put(ModuleClasses.screensaverModuleType, new ScreensaverImpl(context));//屏保机制
        // Only WifiImpl is guarded: if its constructor throws, no wifi module is registered and
        // the click-event module below is still added, so lookups of the wifi module must allow
        // for it being absent.
        try {
            modules.put(ModuleClasses.wifiModuleType, new WifiImpl(context));//wifi
        }catch (Exception e){
            e.printStackTrace();
        }
        modules.put(ModuleClasses.clickEventModuleType, new ClickEventImpl(context));//按键事件监听

    }
}
