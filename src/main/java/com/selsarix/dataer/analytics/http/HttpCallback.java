/*
 * Receives either the result of type T or the failure of a request.
 */
package com.selsarix.dataer.analytics.http;

public interface HttpCallback<T> {

    void callback(T result);

    void error(Throwable e);

}
