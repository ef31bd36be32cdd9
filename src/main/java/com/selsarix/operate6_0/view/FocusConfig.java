/*
 * Global switches; BaseReferenceLayout.setFocus reads focusAnimEnabled; both default to off.
 */
package com.selsarix.operate6_0.view;

public class FocusConfig {
    public static boolean touchEnabled = false ;
    public static boolean focusAnimEnabled = false ;
}
