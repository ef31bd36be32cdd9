package com.selsarix.vippay.view.gift.listener;

/**
 * Generic callback that is handed one value of type T.
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
