package com.ixroria.core.sharelib;

/**
 * 网络检测结果
 */
public interface DetectNetworkResult {
    /**连接成功*/
    int SUCCESS = 0;
    /**连接失败*/
    int CONNECT_FAILED = 1;
    /**地址被禁止,无法连接*/
    int FORBIDDEN = 2;
    /**其他异常*/
    int OTHER_FAILED = 3;
}
