/*
 * Request method for executeRequest, sent to the native layer as 0, 1 or 2.
 */
package com.lanvezo.http;

public enum HttpMethod2 {
    Absent,
    Get,
    Post,
}
