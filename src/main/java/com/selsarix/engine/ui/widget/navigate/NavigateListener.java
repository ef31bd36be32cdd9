/*
 * BaseNavigateLayout calls these with the item's index; onItemKey's result decides whether the key
 * is consumed.
 */
package com.selsarix.engine.ui.widget.navigate;

public interface NavigateListener<T> {
    void onItemFocused(BaseNavigateItem item, int index, T data);

    boolean onItemKey(BaseNavigateItem item, int index, int keyCode);

    void onItemClicked(BaseNavigateItem item, int index, T data);
}
