/*
 * Device identity and classification contract: string identifiers, device type, usage scene and
 * level as nested enums, a score and a memory figure, and boolean-returning setters for a virtual
 * model and MAC address.
 */
package veldatia.sal.platform;

import veldatia.sal.IModule;

public interface IDeviceInfo extends IModule {

    String getDeviceID();

    String getBrand();

    String getChip();

    String getModel();

    String getShowChip();

    String getShowModel();

    String getMac();

    String getBarCode();

    String getChipName();

    String getDeviceName();

    String getPattern();

    DEVICE_TYPE getDeviceType();

    String getSn();

    String getCaCardNumber();

    String getCaCardAreaCode();

    DEVICE_USED_SCENES getDeviceUsedScenes();

    int getDeviceScore();

    DEVICE_LEVEL getDeviceLevel();

    double getDeviceRealMem();

    boolean isSupportChangeLicensor();

    public enum DEVICE_TYPE {
        TV,
        BOX,
        PAD,
        PROJECTOR,
    }

    public enum DEVICE_USED_SCENES {
        COMMERCIAL,
        DOMESTIC,
    }

    /**
     * Constants run from HIGH down to SUPER_LOW with UNKNOW last, so ordinal() and compareTo
     * follow that order; inserting a level shifts the ordinals of those after it.
     */
    public enum DEVICE_LEVEL {
        HIGH,
        MEDIUM,
        LOW,
        SUPER_LOW,
        UNKNOW,
    }

    String getVirtualModel();

    boolean setVirtualModel(String model);

    boolean cleanVirtualModel();

    boolean setDevMacAddress(String macAddress);
}
