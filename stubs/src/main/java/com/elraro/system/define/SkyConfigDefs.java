package com.elraro.system.define;

/**
 * Stand-in for the TV vendor system SDK (SkyConfigDefs): device data, not rebuilt.
 */
public class SkyConfigDefs {

    public enum SKY_CFG_TV_HEALTH_EYE_MODE_ACTION_ENUM {
        HEALTH_EYE_ACTION_OFF,
        HEALTH_EYE_ACTION_DAY,
        HEALTH_EYE_ACTION_TIME
    }

    public enum TCWallpaperEnumColorTemperature {
        E_TV_COLOR_TEMPERATURE_LSS0,
        E_TV_COLOR_TEMPERATURE_LSS1,
        E_TV_COLOR_TEMPERATURE_LSS2,
        E_TV_COLOR_TEMPERATURE_LSS3,
        E_TV_COLOR_TEMPERATURE_LSS4,
        E_TV_COLOR_TEMPERATURE_LSS5,
        E_TV_COLOR_TEMPERATURE_LSS6,
        E_TV_COLOR_TEMPERATURE_LSS7,
        E_TV_COLOR_TEMPERATURE_LSS8,
        E_TV_COLOR_TEMPERATURE_LSS9,
        E_TV_COLOR_TEMPERATURE_LSS10
    }
}
