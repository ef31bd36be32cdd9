package com.elraro.framework.player.kernel.parameter;

/**
 * Player settings; the display mode a play list starts with.
 */
public class SkyPlayerParameter {

    public enum SKY_CFG_TV_DISPLAY_MODE_ENUM_TYPE {
        SKY_CFG_TV_DISPLAY_MODE_AUTO
    }
}
