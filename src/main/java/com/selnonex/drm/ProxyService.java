/*
 * Starts a local proxy and returns the port it listens on.
 */
package com.selnonex.drm;

public interface ProxyService {
    int startProxy();
}
