/*
 * Integer outcomes of a network state check, numbered 0 to 3.
 */
package com.ixrerix.dvblive.base.utils;

/**
 *  @category 网络状态检测结果常量接口
 */

public interface DetectIntResult {

    int SUCCESS = 0;
    int CONNECT_FAILED = 1;
    int FORBIDDEN = 2;
    int OTHER_FAILED = 3;

}
