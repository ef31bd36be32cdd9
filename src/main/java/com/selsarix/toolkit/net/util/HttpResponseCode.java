/*
 * One constant, 10000, marks requests that failed without an HTTP status.
 */
package com.selsarix.toolkit.net.util;

public class HttpResponseCode {

    public static final int HTTP_ERROR_10000 = 10000;

}
