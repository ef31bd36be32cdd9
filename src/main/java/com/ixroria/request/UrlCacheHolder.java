/*
 * Process-wide string-to-string map whose entries drop once their key is no longer strongly
 * referenced elsewhere.
 */
package com.ixroria.request;

import java.util.WeakHashMap;

public final class UrlCacheHolder {

    public static final WeakHashMap<String, String> urlCache = new WeakHashMap<>();

}
