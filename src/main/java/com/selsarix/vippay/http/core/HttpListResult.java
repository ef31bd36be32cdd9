/*
 * Response wrapper whose data is a list, alongside a status code and message.
 */
package com.selsarix.vippay.http.core;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的data是一个数组的类型
 *
 * @param <T>
 */
public class HttpListResult<T> implements Serializable {
    public int code = 0;
    public String msg = "";
    public List<T> data;
}
