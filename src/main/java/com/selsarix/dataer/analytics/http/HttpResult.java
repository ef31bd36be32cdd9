/*
 * This is a response envelope carrying one T value in data, plus a numeric code and a message.
 */
package com.selsarix.dataer.analytics.http;

import com.selsarix.dataer.analytics.NewSkyDataerObject;

public class HttpResult<T> extends NewSkyDataerObject {

    public int code = 0;
    public String msg = "";
    public T data;

}
