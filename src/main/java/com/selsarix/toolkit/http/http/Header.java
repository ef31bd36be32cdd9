package com.selsarix.toolkit.http.http;

/**
 * An HTTP header: name and value.
 */
public interface Header {
    String getName();

    String getValue();
}
