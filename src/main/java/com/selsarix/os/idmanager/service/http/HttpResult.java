package com.selsarix.os.idmanager.service.http;

/**
 * The id server's answer: code 0 is success, msg the reason otherwise, data the payload.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
