/*
 * Empty marker type; FloatingMagnetView only stores an instance through setMagnetViewListener.
 */
package com.selsarix.upgradeself.ui.floating;

public interface MagnetViewListener {
}
