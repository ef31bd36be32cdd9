/*
 * Base for analytics trackers. It stores a product code given to the constructor, and init is an
 * empty hook that subclasses may override.
 */
package com.selsarix.iptv.base.analytics;

import android.content.Context;

public abstract class AbstractTracker {
    private String productCode = "";

    public AbstractTracker(String productCode){
        this.productCode = productCode;
    }

    public void init(boolean debugMode, String channel, Context context){

    }
}
