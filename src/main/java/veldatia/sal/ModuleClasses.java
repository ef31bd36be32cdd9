/*
 * Gathers the interface class of each known module as a constant, and SalFacade republishes these
 * as its public module keys. Fields in an annotation type are implicitly public static final.
 * SOURCE retention only affects places where the annotation is applied; the type itself still
 * compiles, so SalFacade can read these constants.
 */
package veldatia.sal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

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
import veldatia.sal.screensaver.IScreensaver;
import veldatia.sal.setting.ISetting;
import veldatia.sal.storage.IStorage;
import veldatia.sal.system.ISystem;
import veldatia.sal.tv.ITv;

@Retention(RetentionPolicy.SOURCE)
public @interface ModuleClasses {

    /**
     * Each key is bounded by its own interface rather than by IModule. A lookup through
     * SalFacade.getModule with this key is therefore typed as that specific interface, for example
     * IAI here, without a cast at the call site.
     */
    Class<? extends IAI> aiModuleType = IAI.class;
    Class<? extends IAudio> audioModuleType = IAudio.class;
    Class<? extends ICamera> cameraModuleType = ICamera.class;
    Class<? extends IIr> irModuleType = IIr.class;
    Class<? extends IScreen> screenModuleType = IScreen.class;
    Class<? extends INetwork> networkModuleType = INetwork.class;
    Class<? extends IPackage> packageModuleType = IPackage.class;
    Class<? extends IPicture> pictureModuleType = IPicture.class;
    Class<? extends IDeviceInfo> deviceInfoModuleType = IDeviceInfo.class;
    Class<? extends ISystemInfo> systemInfoModuleType = ISystemInfo.class;
    Class<? extends ISetting> settingModuleType = ISetting.class;
    Class<? extends IStorage> storageModuleType = IStorage.class;
    Class<? extends ISystem> systemModuleType = ISystem.class;
    Class<? extends ITv> tvModuleType = ITv.class;
    Class<? extends IAD> adModuleType = IAD.class;
    Class<? extends IScreensaver> screensaverModuleType = IScreensaver.class;
    Class<? extends IWifi> wifiModuleType = IWifi.class;
    Class<? extends IClickEvent> clickEventModuleType = IClickEvent.class;

}
