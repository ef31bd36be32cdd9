/*
 * Groups string status codes as constants on a source-retention annotation, so the values exist at
 * compile time while the annotation itself is left out of class files.
 */
package com.obsavio.live.retrofit.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ErrorStatus {
    /**
     * Success here is the string "200", unlike the "0" and "0000" states ResponseTransformer
     * checks.
     */
    String SUCCESS = "200";
    String UNKNOWN_ERROR = "1002";
    String PARSE_ERROR = "1005";
    String SOCKET_TIMEOUT_ERROR = "3000";
    String UNKNOWN_HOST_ERROR = "3001";
    String FAILING = "3009";
    String SERVER_ERROR = "4000";
}
