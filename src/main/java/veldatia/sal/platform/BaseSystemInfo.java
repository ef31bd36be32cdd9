/*
 * Default ISystemInfo in which every version and state query throws SalNotImplementException; a
 * platform-specific subclass overrides the queries it can answer.
 */
package veldatia.sal.platform;

import veldatia.sal.exception.SalNotImplementException;
import veldatia.sal.platform.systeminfo.Version;

public class BaseSystemInfo implements ISystemInfo {

    /**
     * getVersion, getVersionName and getVersionCode are separate overrides, so a subclass
     * implementing one still throws from the others until each is overridden.
     */
    @Override
    public Version getVersion() {
        throw new SalNotImplementException();
    }

    @Override
    public String getVersionName() {
        throw new SalNotImplementException();
    }

    @Override
    public long getVersionCode() {
        throw new SalNotImplementException();
    }

    @Override
    public String getChannel() {
        throw new SalNotImplementException();
    }

    /**
     * The boolean flag queries from here down throw rather than return false, so an unimplemented
     * flag can't be read as the flag being off.
     */
    @Override
    public boolean isStoreModeOn() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isAIStandByOn() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getAIStandByButtonState() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSkySecurity() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isCustomMachine() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isPbsOpen() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isQuickDemoModeOn() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportAIStandBy() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isArtistModeOn() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isCloseScreen() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isSupportScreenshot() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isDebugMode() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isCCOS() {
        // isCCOS also throws, so even this platform check needs an override before it can be
        // called.
        throw new SalNotImplementException();
    }
}
