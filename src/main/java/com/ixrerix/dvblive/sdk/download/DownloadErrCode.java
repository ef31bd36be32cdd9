/*
 * Download error codes are four-digit strings grouped by their leading digits: 60xx covers auth
 * and restrictions, 61xx network, 62xx storage, 63xx CA/DRM, 64xx runtime, 65xx task creation,
 * 66xx configuration and 67xx protocol. In each group, the code ending in 99 is the general code,
 * and OK is "0000". Because the codes are strings, compare them with equals rather than ==.
 */
package com.ixrerix.dvblive.sdk.download;

/**
 * 返回基础错误码定义接口，对于参数错误或请求未发送情形下的错误码
 *
 */
public interface DownloadErrCode {

    String OK = "0000";

    /** 运行时状态异常 */
    String RUNTIME_ERR = "6499";
    String RUNTIME_STOREPATH_NOTSET= "6401";//缓存存储地址未设置
    String RUNTIME_INPUT_PARAM_ERR = "6402";//下载传入参数有误
    String RUNTIME_LIBRARY_ERR = "6403";//下载库读取错误
    String RUNTIME_LICENSE_ERR = "6404";//下载证书无效

    /** 创建下载错误 */
    String CREATE_TASK_ERR = "6599";
    /**
     * This is listed ahead of 6501 and 6502 but carries the highest number in its group.
     */
    String CREATE_TASK_NUM_LIMIT = "6503";
    String CREATE_TASK_REPEAT_ERR = "6501";//重复下载
    String CREATE_TASK_SAVE_ERR = "6502";//保存任务出错

    /** 配置设置错误 */
    String CONFIG_ERR = "6699";
    String CONFIG_UNSUPPORT = "6601";
    String CONFIG_SET_ERR = "6602";
    String CONFIG_GET_ERR = "6603";

    /** 存储位置出错 */
    String STORAGE_ERR = "6299";
    String STORAGE_NOT_FREE = "6201";
    String STORAGE_CAN_NOT_FIND_PATH = "6202";
    String STORAGE_FILE_ABNORMAL = "6203";
    String STORAGE_FILE_NOT_EXIST = "6204";
    String STORAGE_FILE_WRITE_ERR = "6205";

    /** 网络请求出错 */
    String DOWNLOAD_NETWORK_ERR = "6102";
    String DOWNLOAD_REQUEST_URL_ERR = "6101";//拉取下载连接
    String DOWNLOAD_OBJECT_ERR = "6103";
    String DOWNLOAD_NETWORK_DEFAULT_ERR = "6199";

    /** 限制性错误 */
    String DRM_DEVICE_RESTRICTION = "6095";
    String DRM_VERSION_RESTRICTION = "6096";
    String DRM_ROOT_RESTRICTION = "6097";

    String AUTH_EST_BEYOND_SHELF_LIFE = "6098";
    String AUTH_ERR = "6099";

    /** auth鉴权错误 */
    String AUTH_VOD_NOT_EXIST = "6001";
    String AUTH_VOD_EPISODE_NOT_EXIST = "6002";
    String AUTH_DEFINITION_NOT_EXIST = "6003";
    String AUTH_VIP_NEED = "6004";
    String AUTH_DOWNLOAD_FORBIDDEN = "6005";

    String AUTH_GET_DOWNLOAD_URL_FAILED = "6006";//获取下载地址失败
    String AUTH_LOCATION_LIMITED = "6007";
    String AUTH_AUTOMATIC_RENEWAL_FAIL = "6008";
    String ACCESS_TOKEN_EXPIRE = "6009";
    String AUTH_NEED_LOGIN = "6010";

    /**
     * 协议错误
     */
    String PROTOCOL_ERR = "6799";
    String PROTOCOL_PARSE_ERR = "6701";

    /** CA、DRM错误 */
    String CA_ERR = "6399";

    /** 下载默认错误 */
    String DOWNLOAD_DEFAULT_ERR = "8099";
}
