/*
 * Fallback settings module in which each method throws SalNotImplementException, including
 * getSettingConfig and the isSupport checks. The exception is unchecked, since no method declares
 * it. Subclasses override the entries a platform provides, and any method left alone fails at call
 * time instead of returning a default.
 */
package veldatia.sal.setting;

import veldatia.sal.exception.SalNotImplementException;

public class BaseSetting implements ISetting {
    /**
     * Throws instead of returning a BaseSettingConfig, so no configuration object can be reached
     * through this class.
     */
    @Override
    public ISettingConfig getSettingConfig() {
        throw new SalNotImplementException();
    }


    @Override
    public int startSettings() {
        throw new SalNotImplementException();
    }

    @Override
    public int startRecovery() {
        throw new SalNotImplementException();
    }

    @Override
    public int startNetSettings() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean connectNetwork() {
        throw new SalNotImplementException();
    }

    @Override
    public int startDeviceDetail() {
        throw new SalNotImplementException();
    }

    @Override
    public int startSystemUpdate() {
        throw new SalNotImplementException();
    }

    @Override
    public int startGeneralSettings() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSystemUpgradeExist() {
        throw new SalNotImplementException();
    }

    @Override
    public void startPictureSetting() {
        throw new SalNotImplementException();
    }

    /**
     * Throws instead of answering false, so a caller must call it inside a try block before
     * calling startPictureSetting.
     */
    @Override
    public boolean isSupportStartPictureSetting() {
        throw new SalNotImplementException();
    }

    @Override
    public void startAudioSetting() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportStartAudioSetting() {
        throw new SalNotImplementException();
    }

    @Override
    public void startSleepTimeSetting() {
        throw new SalNotImplementException();
    }
}
