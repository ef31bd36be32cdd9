/*
 * Single-method hook that maps a color resource id to a color int.
 */
package com.selsarix.upgradeself.ui.info;

public interface ColorProvider {

    int getColor4(int colorId);

}
