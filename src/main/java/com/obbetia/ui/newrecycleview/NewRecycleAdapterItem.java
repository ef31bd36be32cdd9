/*
 * Item view contract: supplies its View and receives data, refresh, clear and destroy.
 */
package com.obbetia.ui.newrecycleview;

import android.view.View;

public interface NewRecycleAdapterItem<T> {
    View getView();
    void refreshUI();
    void onUpdateData(T data, int relPosition);

    void clearItem();
    void destroy();
}
