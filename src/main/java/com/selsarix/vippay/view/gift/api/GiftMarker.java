/*
 * An empty interface with no methods, implemented by DefaultGiftMarker.
 */
package com.selsarix.vippay.view.gift.api;

public interface GiftMarker {
}
