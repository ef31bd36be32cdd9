/*
 * Adapter contract mapping items to type keys and building item views per type.
 */
package com.obbetia.ui.newrecycleview;

import java.util.List;

public interface INewRecycleAdapter<T> {
    Object getItemType(T itemData);
    NewRecycleAdapterItem<T> onCreateItem(Object type);

    T getItem(int position);

    List<T> getData();
}
