/*
 * Stand-in, not part of the product: the BLog analytics SDK's settings (can't be had here).
 */
package com.lanvezo.store;

class Config {
    static boolean debugMode = false;
}
