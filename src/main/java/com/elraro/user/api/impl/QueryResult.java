/*
 * Carries raw bytes from a data source plus a failed flag. Callers check failed before reading
 * data, and data can be null even when failed is false.
 */
package com.elraro.user.api.impl;

public class QueryResult {

    public byte[] data;

    public boolean failed = false;

    public QueryResult() {
    }

    public QueryResult(boolean failed, byte[] data) {
        this.data = data;
        this.failed = failed;
    }
    
    @Override
    public String toString() {
        String s = data == null ? null : new String(data);
        // The label "exception" prints the failed flag.
        return "QueryResult{exception=" + failed + ", data=" + s + "}";
    }
}
