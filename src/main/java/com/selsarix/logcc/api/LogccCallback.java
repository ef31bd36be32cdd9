package com.selsarix.logcc.api;

import com.dianping.logan.OnLoganProtocolStatus;

/**
 * 供用户实现上报log的回调
 */
public interface LogccCallback extends OnLoganProtocolStatus {
}
