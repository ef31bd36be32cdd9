/*
 * Marks a skip-ad click with the fixed type "skip_ad" and no target.
 */
package com.selsarix.toolkit.links.imp;

/**
 * 跳过广告事件
 */
public class ClickSkipADData extends EventClickData {
    public ClickSkipADData() {
        super("skip_ad");
    }
}
