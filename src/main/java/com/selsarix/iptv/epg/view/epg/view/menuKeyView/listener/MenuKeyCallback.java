/*
 * Callbacks for a menu: dismiss, select, moving an item between positions, named actions and
 * refresh.
 */
package com.selsarix.iptv.epg.view.epg.view.menuKeyView.listener;

public interface MenuKeyCallback {
    void onDismiss();
    void onSelect(int position);
    void onMove(int fromPosition, int toPosition);
    void onAction(String action);
    void onRefresh();
}
