package com.selsarix.vippay.view.gift.listener;

/**
 * Generic single-result callback with one result-delivery method.
 */
public interface ObjectCallback<T> {
    void onResult(T result);
}
