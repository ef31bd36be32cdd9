package com.selnonex.drm;

/**
 * A DRM client call's status code (0 is success) and its data; the native client builds these,
 * so the class and field names stay as they are.
 */
public class Result<T> {
    public int result;
    public T data;

    public Result(int result, T data) {
        this.result = result;
        this.data = data;
    }
}
