/*
 * Collects, as string constants, the names of the system properties passed to the property
 * helpers; each value is a key, not the data it looks up.
 */
package com.selsarix.dataer.tools;

public class WebConst {


    /**
     * On Android, keys starting with ro. are read-only once set and persist. keys keep their value
     * across reboots.
     */
    public static final String   MAC_PROP_KEY       = "third.get.mac";
    public static final String   UUID_PROP_KEY = "persist.sys.active_id";
    /**
     * ro.build.skysecurity
     */
    public static final String   SKY_SECURITY_PROP_KEY = "ro.build.skysecurity";

    /**
     * 终端的型号
     */
    public static final String   MODEL_PROP_KEY     = "ro.build.skytype";
    public static final String   BASE_MODEL_PROP_KEY     = "ro.base.skytype";

    public static final String   DEVICE_TYPE_PROP_KEY     = "ro.build.skyform";
    public static final String   SKY_DEVICE_PROP_KEY     = "ro.build.skydevice";
    public static final String   CHIP_PROP_KEY      = "ro.build.skymodel";
    public static final String   BASE_CHIP_PROP_KEY      = "ro.base.skymodel";

    public static final String   EMMC_CID_KEY = "third.get.cid";

    public static final String   SW_ID_PROP_KEY     = "ro.product.swid";
    public static final String AREA_CODE_PROP_KEY = "persist.sys.area_code";
    public static final String  PATTERN_PROP_KEY = "third.get.system.scene";

    /** 机型规格(坛寸) */
    public static final String   PANEL_SIZE_PROP_KEY       = "persist.sys.panel_size";
    public static final String    DEVICE_SN_PROP_KEY = "persist.sys.deviceSN";
    public static final String    BRAND_PROP_KEY     = "ro.product.brand";


    /**  sf模式 */
    public static final String   SF_MODE_PROP_KEY       = "persist.sys.sf_mode";
    public static final String CA_CARD_NUMBER_PROP_KEY = "persist.sys.ca_card_number";
    public static final String COUNTRY_KEY = "persist.sys.selectedCountry";
    public static final String THIRD_AREA_ID_PROP_KEY = "persist.sys.thirdAreaId";

    public static final String    OPEN_ID_PROP_KEY     = "persist.sys.open_id";
    public static final String    CUSTOM_ID_PROP_KEY     = "persist.sys.custom_id";
    /**
     * ServiceConfigUtils reads this key to choose a device type; its value must equal JSCN or OCN
     * after trimming and ignoring case, or ServerManager.get falls back to its default.
     */
    public static final String    SKY_SERVER_ADDRESS     = "ro.skyserver.address";

    public static final String THIRD_USER_Info_PROP_KEY = "persist.sys.thirdUserInfo";
}
