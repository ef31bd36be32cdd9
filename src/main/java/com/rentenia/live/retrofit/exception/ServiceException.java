/*
 * Checked throwable that carries an error code in the public mCode field alongside its message.
 */
package com.rentenia.live.retrofit.exception;

/**
 * 携带错误码的服务异常
 */
public class ServiceException extends Throwable {
    public String mCode;

    public ServiceException(String message, String code) {
        super(message);
        mCode = code;
    }

}
