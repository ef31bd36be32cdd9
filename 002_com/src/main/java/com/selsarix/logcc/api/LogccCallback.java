package com.selsarix.logcc.api;

import com.dianping.logan.h;

/**
 * 供用户实现上报log的回调
 */
public interface LogccCallback extends h {
}
