/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern, so repeated formatting
 * reuses one instance while no two threads share one, since SimpleDateFormat is not thread-safe.
 */
package com.selsarix.upgradeself.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class DateFormatCache {

    /**
     * Each thread gets its own HashMap on its first get(); entries are never removed, so one
     * formatter lives per pattern per thread.
     */
    private static final ThreadLocal<Map<String,SimpleDateFormat>> formatters =
            new ThreadLocal<Map<String, SimpleDateFormat>>() {
                @Override
                protected Map<String, SimpleDateFormat> initialValue() {
                    return createMap();
                }

                protected Map<String, SimpleDateFormat> createMap() {
                    return new HashMap<String, SimpleDateFormat>();
                }
            };

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getFormatter( String pattern ) {
        Map<String,SimpleDateFormat> formatters = DateFormatCache.formatters.get();
        SimpleDateFormat sdf = formatters.get( pattern );
        // The first call for a pattern builds and stores the formatter; an invalid pattern throws
        // from the constructor and nothing is cached. The returned instance must stay on the
        // calling thread.
        if( sdf == null ) {
            sdf = new SimpleDateFormat( pattern );
            formatters.put( pattern , sdf);
        }
        return sdf;
    }


}
