package com.selsarix.iptv.plugin.common.util;

/**
 * Product constants shared by the plugins and the epg.
 */
public class ProductConfig {

    /**
     * The authorization-failed code that asks for the location check (GPS QR code); the Hunan SDK
     * reports it as 0202.
     */
    public static final String productCode = "0202";
}
