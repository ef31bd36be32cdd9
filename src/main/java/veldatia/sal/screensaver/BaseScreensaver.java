/*
 * Default screensaver module in which every operation throws SalNotImplementException, and
 * platform-specific subclasses override the ones they support. No method declares a throws clause,
 * so the exception is unchecked, and callers that probe a module must catch it themselves.
 */
package veldatia.sal.screensaver;

import veldatia.sal.exception.SalNotImplementException;

public class BaseScreensaver implements IScreensaver {
    /**
     * The capability check throws as well. It cannot detect an unimplemented module unless the
     * caller catches the exception.
     */
    @Override
    public boolean getIsSupportScreensaver() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getIsSupportSsShowUI() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean getIsJdMachine() {
        throw new SalNotImplementException();
    }

    @Override
    public String getArtistStandbyTime() {
        throw new SalNotImplementException();
    }

    @Override
    public void setDreamTime(long type) {
        throw new SalNotImplementException();
    }

    @Override
    public long getDreamTime() {
        throw new SalNotImplementException();
    }

    @Override
    public String getStandByTime() {
        throw new SalNotImplementException();
    }

    @Override
    public String getScreensaverAction() {
        throw new SalNotImplementException();
    }

}
