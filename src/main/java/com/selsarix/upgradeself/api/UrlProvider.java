/*
 * Supplies the test and online base URLs that BaseApi chooses between.
 */
package com.selsarix.upgradeself.api;

public interface UrlProvider {
    public abstract String getTestUrl();

    public abstract String getOnlineUrl();
}
