/*
 * Marker type whose listener is stored by setOnHoldBackScrollListener.
 */
package com.selsarix.operate6_0.presenter;

public interface HoldBackScrollListener {
}
