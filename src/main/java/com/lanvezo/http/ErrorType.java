/*
 * Error kinds passed to ResponseCallback.onError, each carrying a fixed message text that
 * getMessage returns.
 */
package com.lanvezo.http;

/**
 * 请求过程中会发生的错误类型
 */
public enum ErrorType {
    Connection_failed("连接失败"),
    Receive_failed("接收失败"),
    Timeout("请求超时"),
    Unknown("未知错误");

    ErrorType(String value){
        this.message = value;
    }

    private String message;

    public String getMessage(){return this.message; }
}
