package com.ixrerix.dvblive.base.utils;

/**
 *  @category 错误码接口
 */

public interface DetailErrorCodeUtils {

    /** success */
    String SUCCESS = "0000";
    /** not ordered */
    String NO_ORDER_WITH_PREVIEW = "0100";
    /** program's play urls service exception */
    String URL_SERVICE_EXCEPTION = "0105";
    /** user auth params error */
    String AUTH_PARSE_PARAM_ERROR = "0110";
    /** network state error; network detection forbidden */
    String DETECT_NETWORK_FORBIDDEN = "0192";

}
