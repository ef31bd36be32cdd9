package com.elraro.system.utils;

import com.elraro.system.data.TCSetData;

/**
 * Stand-in for the TV vendor system SDK (SetDataUtils): a device service, not rebuilt.
 */
public class SetDataUtils {
    /**
     * The vendor's system config store is not here: no entry for any key.
     */
    public static TCSetData getSetData(String key) {
        return null;
    }
}
