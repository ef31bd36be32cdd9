/*
 * Declares a callback whose single method, execute(), takes no arguments and returns nothing.
 */
package com.selsarix.operate6_0.callback;

public interface ActionCallback {
    public void execute();
}
