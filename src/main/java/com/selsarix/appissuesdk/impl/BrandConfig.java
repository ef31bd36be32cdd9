package com.selsarix.appissuesdk.impl;

/**
 * Global brand shared by all resolvers. It defaults to "Selsarix" until setBrand is called.
 */
public class BrandConfig {
    private static String brand = "Selsarix";

    /**
     * "CC" maps to "Selsarix" and "Common" stays "Common". Other values leave the brand unchanged,
     * and null throws.
     */
    public static void setBrand(String brand_) {
        if (brand_.equals("CC")) {
            brand = "Selsarix";
        } else if (brand_.equals("Common")) {
            brand = "Common";
        }
    }

    public static String getBrand() {
        return brand;
    }
}
