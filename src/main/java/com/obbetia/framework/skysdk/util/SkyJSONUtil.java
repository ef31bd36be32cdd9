package com.obbetia.framework.skysdk.util;

import com.elraro.webservice.framework.WebJSONUtil;

/**
 * The SkySDK name for the JSON helper; the one implementation is WebJSONUtil.
 */
public class SkyJSONUtil {

    public static WebJSONUtil getInstance() {
        return WebJSONUtil.getInstance();
    }
}
