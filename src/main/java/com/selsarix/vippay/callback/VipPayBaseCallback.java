/*
 * Adds no methods of its own, so it serves only as a base name for VipPayCallback.
 */
package com.selsarix.vippay.callback;

public interface VipPayBaseCallback extends VipPayCallback {
}
