package com.elraro.loader;

/**
 * Stages of the loader view; INSTALLED and REINSTALL are deprecated and should not be used for new
 * states.
 */
public enum LoaderViewStatus {
    /** 初始化状态 **/
    IDLE,
    /** 检测更新状态 **/
    CHECK,
    /** 有新的版本可升级 **/
    NEW,
    /** 下载中 **/
    DOWNLOAD,
    /** 重新下载 **/
    REDOWNLOAD,
    /** 检验MD5 **/
    MD5,
    /** 安装 **/
    INSTALL,
    /** 安装完成 **/
    @Deprecated
    INSTALLED,
    /** 重新安装 **/
    @Deprecated
    REINSTALL,
    /** 声明 **/
    DIALOG,
    /** 获取当前版本信息 **/
    CUR_INFO,
    /**获取当前版本成功**/
    GET_CUR_INFO,
    /** 检测更新失败 **/
    CHECK_FAILED,
}
