/*
 * Marker interface that adds nothing to ReplaceEventListener; DefaultReplaceSource implements it.
 */
package com.selsarix.operate6_0.replaceable;

public interface ReplaceEventHandler extends ReplaceEventListener {
}
