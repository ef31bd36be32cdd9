/*
 * Screen module contract made of display capability queries, the panel size, and an OLED fix state
 * with its constants.
 */
package veldatia.sal.hardware;

import veldatia.sal.IModule;

public interface IScreen extends IModule {

    boolean isAodTv();

    boolean isTouchTv();

    boolean is4K();

    boolean isOLED();

    boolean isRotateScreen();

    void startRotateScreen();

    String getPanelSize();

    /**
     * OLED screen fix function
     * @return state
     */
    int getOledScreenFixState();

    /**
     * Implicitly public static final; -1 sits apart from the run 0 to 2.
     */
    int OLED_FIX_STATE_START = 0;
    int OLED_FIX_STATE_EXIT_WITH_SCREEN_OFF = 1;
    int OLED_FIX_STATE_EXIT_WITH_SCREEN_ON = 2;
    int OLED_FIX_STATE_NULL = -1;

}
