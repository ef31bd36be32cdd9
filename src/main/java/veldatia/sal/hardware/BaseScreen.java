/*
 * Default screen module in which each capability query, the panel-size lookup and the OLED fix
 * state all throw SalNotImplementException.
 */
package veldatia.sal.hardware;

import veldatia.sal.exception.SalNotImplementException;

public class BaseScreen implements IScreen {

    @Override
    public boolean isAodTv() {
        throw new SalNotImplementException();
    }


    @Override
    public boolean isTouchTv() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean is4K() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isOLED() {
        throw new SalNotImplementException();
    }

    @Override
    public boolean isRotateScreen() {
        throw new SalNotImplementException();
    }

    /**
     * This method is void but still throws, so a caller cannot treat it as a silent no-op.
     */
    @Override
    public void startRotateScreen() {
        throw new SalNotImplementException();
    }

    /**
     * Throws instead of returning null or an empty size string.
     */
    @Override
    public String getPanelSize() {
        throw new SalNotImplementException();
    }

    @Override
    public int getOledScreenFixState() {
        throw new SalNotImplementException();
    }
}
