/*
 * Enumerates SDK error kinds, each pairing a Chinese description with a numeric code. The codes
 * are all distinct but not contiguous, running from 1 up to 10011, so a code's size says nothing
 * about its kind.
 */
package com.lanvezo.app.library.sdk.http;

public enum NetErrorCode {
    // 默认未区分类型的错误，提示SDK 内部未正确初始化，或者请求服务器时未识别出具体原因的错误。
    GENERAL_ERROR("默认未区分类型的错误，提示SDK 内部未正确初始化，或者请求服务器时未识别出具体原因的错误。", 1),
    INVALID_PARAM("参数无效，一般是某个参数为空了", 110),
    INVALID_SIGNATURE("签名未报备", 10011),
    NETWORK_ERROR("网络错误,无网络服务时会回调此错误，表示 SDK 与服务器的连接已断开。", 2),
    RESULT_ERROR("返回结果错误。", 3),
    INIT_FAILED("初始化失败", 201),
    AUTHENTICATION_FAILED("登录鉴权失败", 202),
    UN_INIT("尚未初始化", 203),
    UN_LOGIN("尚未登录,请先登录", 204),
    SETTING_FAILED("获取配置信息失败", 205),
    HW_INIT_FAILED("华为检测服务不可用", 901);


    private String des;
    private int code;

    NetErrorCode(String des, int code) {
        this.des = des;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
