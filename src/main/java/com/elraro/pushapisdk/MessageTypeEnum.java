/*
 * Message kinds: server push, notification bar message, or unknown.
 */
package com.elraro.pushapisdk;

public enum MessageTypeEnum {
    BACK_DOOR,//服务端推送
    MESSAGE_BOX,//消息通知栏
    UNKNOWN
}
