/*
 * This is a response envelope whose data field holds a list of T, alongside a numeric code and a
 * message.
 */
package com.selsarix.dataer.analytics.http;

import com.selsarix.dataer.analytics.NewSkyDataerObject;

import java.util.List;

public class HttpListResult<T> extends NewSkyDataerObject {

    public int code = 0;
    public String msg = "";
    public List<T> data;

}
