/*
 * Forwards debug, info, warn and error messages to SkyLog at the matching level, prefixing each
 * tag with "SSS-", so tag "Player" logs as "SSS-Player".
 */
package com.elraro.log;

import com.obbetia.log.base.SkyLog;

public class SssLogger {

    public static void debug(String tag,String str){
        SkyLog.debug("SSS-"+tag,str);
    }

    public static void info(String tag,String str){
        SkyLog.info("SSS-"+tag,str);
    }

    public static void warn(String tag,String str){
        SkyLog.warn("SSS-"+tag,str);
    }

    public static void error(String tag,String str){
        SkyLog.error("SSS-"+tag,str);
    }
}
