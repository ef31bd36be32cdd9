/*
 * Holds a single global mutable counter, starting at zero.
 */
package com.lanvezo.app.config;

public class AppConfig {
    public static int counter=0;
}
