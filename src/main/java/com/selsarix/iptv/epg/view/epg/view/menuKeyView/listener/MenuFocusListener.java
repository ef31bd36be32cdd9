/*
 * Callbacks for menu item focus moves, clicks, selection, focus changes and long presses, each
 * identified by position.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener;

import android.view.View;

public interface MenuFocusListener {

    void onFocusMoved(int position, int direction);

    void onItemClick(View view, int position);

    void onItemSelected(int position);

    void onFocusChanged(int position);

    void onItemLongClick(int position);
}
