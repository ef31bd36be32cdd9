/*
 * Default IDeviceInfo in which every getter and setter throws SalNotImplementException; a platform
 * subclass overrides the members it can answer, and any it leaves alone fail when called rather
 * than returning a placeholder.
 */
package veldatia.sal.platform;

import veldatia.sal.exception.SalNotImplementException;

public class BaseDeviceInfo implements IDeviceInfo {

    /**
     * No empty or null ID is returned here, so callers can't confuse a platform lacking this
     * override with a device that has no ID.
     */
    @Override
    public String getDeviceID() {
        throw new SalNotImplementException();
    }

    @Override
    public String getBrand() {
        throw new SalNotImplementException();
    }

    @Override
    public String getChip() {
        throw new SalNotImplementException();
    }

    @Override
    public String getModel() {
        throw new SalNotImplementException();
    }

    @Override
    public String getShowChip() {
        throw new SalNotImplementException();
    }

    @Override
    public String getShowModel() {
        throw new SalNotImplementException();
    }

    @Override
    public String getMac() {
        throw new SalNotImplementException();
    }

    @Override
    public String getBarCode() {
        throw new SalNotImplementException();
    }

    @Override
    public String getChipName() {
        throw new SalNotImplementException();
    }

    @Override
    public String getDeviceName() {
        throw new SalNotImplementException();
    }

    @Override
    public String getPattern() {
        throw new SalNotImplementException();
    }

    /**
     * The three enum-returning methods throw too, so no DEVICE_TYPE, DEVICE_USED_SCENES or
     * DEVICE_LEVEL value such as UNKNOW is offered as a fallback.
     */
    @Override
    public DEVICE_TYPE getDeviceType() {
        throw new SalNotImplementException();
    }

    @Override
    public String getSn() {
        throw new SalNotImplementException();
    }

    @Override
    public String getCaCardNumber() {
        throw new SalNotImplementException();
    }

    @Override
    public String getCaCardAreaCode() {
        throw new SalNotImplementException();
    }

    @Override
    public DEVICE_USED_SCENES getDeviceUsedScenes() {
        throw new SalNotImplementException();
    }

    /**
     * This numeric getter and getDeviceRealMem below throw instead of returning 0, which keeps a
     * zero score or memory size from being taken for a real reading.
     */
    @Override
    public int getDeviceScore() {
        throw new SalNotImplementException();
    }

    @Override
    public DEVICE_LEVEL getDeviceLevel() {
        throw new SalNotImplementException();
    }

    @Override
    public double getDeviceRealMem() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportChangeLicensor() {
        throw new SalNotImplementException();
    }

    @Override
    public String getVirtualModel() {
        throw new SalNotImplementException();
    }

    /**
     * The boolean setters from here down throw rather than return false, so an unsupported write
     * surfaces as an exception instead of a failed-write result.
     */
    @Override
    public boolean setVirtualModel(String model) {
        throw new SalNotImplementException();
    }

    @Override
    public boolean cleanVirtualModel() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean setDevMacAddress(String macAddress) {
        throw new SalNotImplementException();
    }
}
