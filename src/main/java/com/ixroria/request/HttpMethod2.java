/*
 * Request kinds; HttpRequest2.execute fixes its method to GET regardless.
 */
package com.ixroria.request;

public enum HttpMethod2 {
    GET,
    POST,
    DOWNLOAD
}
