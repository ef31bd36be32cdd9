/*
 * Contract for turning an OkHttp response into a value of type T.
 */
package com.selsarix.iptv.plugin.common.http.response.parser;

import okhttp3.Response;

public interface ResponseParser<T> {
    public T parse(Response response) ;
}
