/*
 * Single-method contract for an object that can be told to refresh.
 */
package com.selsarix.vippay.presenter;

public interface Refreshable {

    void refresh();
}
