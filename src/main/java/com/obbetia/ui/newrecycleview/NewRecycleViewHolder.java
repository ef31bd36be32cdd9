/*
 * Holds one row's view and passes bind, refresh, clear and destroy calls to that view when it
 * implements NewRecycleAdapterItem. It records the last bound item and its position, and whether
 * the latest binding changed the item.
 */
package com.obbetia.ui.newrecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewRecycleViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * True after binding data that is not equal to the previous item, and after clear or destroy;
     * refreshUI resets it to false.
     */
    private boolean isNewdata = false;
    private int mRelPosition;
    private T mCurT;
    public NewRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public void refreshUI(){
        if (itemView instanceof NewRecycleAdapterItem){
            ((NewRecycleAdapterItem) itemView).refreshUI();
        }
        isNewdata = false;
    }

    public void setData(T data, int relPosition) {
        // Null data always counts as new; equality is decided by the data's equals method.
        if ((data != null && data.equals(mCurT))) {
            isNewdata = false;
        }else {
            isNewdata = true;
        }

        mRelPosition = relPosition;
        mCurT = data;

        if (itemView instanceof NewRecycleAdapterItem) {
            ((NewRecycleAdapterItem) itemView).onUpdateData(data, relPosition);
        }
    }

    public int getViewHolderRelPosition(){
        return mRelPosition;
    }

    public void clearItem(){
        mCurT = null;
        isNewdata = true;
        if (itemView instanceof NewRecycleAdapterItem){
            ((NewRecycleAdapterItem) itemView).clearItem();
        }
    }

    public void destroy(){
        mCurT = null;
        isNewdata = true;
        if (itemView instanceof NewRecycleAdapterItem){
            ((NewRecycleAdapterItem) itemView).destroy();
        }
    }
}
