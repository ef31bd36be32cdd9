/*
 * Holds one global on/off flag, false until some code sets it.
 */
package com.selsarix.operate6_0.helper;

public class Config {

    public static boolean enabled = false;
}
