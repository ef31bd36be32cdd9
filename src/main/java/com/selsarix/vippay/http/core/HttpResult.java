/*
 * Generic response wrapper holding a status code, a message and one data value.
 */
package com.selsarix.vippay.http.core;

import java.io.Serializable;

/**
 * 用于返回的结果处理
 *
 * @param <T>
 */
public class HttpResult<T> implements Serializable {
    public int code = 0;
    public String msg = "";
    public T data;
}
