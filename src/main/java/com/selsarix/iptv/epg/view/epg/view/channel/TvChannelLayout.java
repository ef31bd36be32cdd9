/*
 * Holds a fixed-width vertical list of TvChannelItem rows for the EPG channel column. initAdapter
 * sizes the column to 460 scaled units, pads the recycler and wires an adapter over the inherited
 * layoutDatas list. setChannels replaces that list wholesale, and refreshItem swaps one entry in
 * place and redraws only that row.
 */
package com.selsarix.iptv.epg.view.epg.view.channel;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.widget.FrameLayout;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseLayout;
import com.selsarix.operate6_0.helper.CollectionUtils;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

import java.util.List;

public class TvChannelLayout extends EpgBaseLayout<EPGChannelBean.ChannelInfo> {

    private final String TAG = "TvChannelLayout";
    public TvChannelLayout(Context context) {
        super(context);
    }

    @Override
    public void initAdapter() {
        layoutWidth = ScreenUtil.scaleSize(460);
        FrameLayout.LayoutParams recycleParams = new FrameLayout.LayoutParams(layoutWidth,FrameLayout.LayoutParams.MATCH_PARENT);
        addView(recycleLayout, recycleParams);
        // Padding of 16 on each side leaves 428 inside the 460 width, matching the 428 background
        // width of TvChannelItem.
        recycleLayout.setPadding(ScreenUtil.scaleSize(16), ScreenUtil.scaleSize(24), ScreenUtil.scaleSize(16), ScreenUtil.scaleSize(24));
        setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new NewRecycleAdapter<EPGChannelBean.ChannelInfo>(layoutDatas,1) {
            @Override
            public NewRecycleAdapterItem<EPGChannelBean.ChannelInfo> onCreateItem(Object o) {
                return new TvChannelItem(TvChannelLayout.this.getContext());
            }
        };
        recycleLayout.setRecyclerAdapter(adapter);
    }


    public void setChannels(List<EPGChannelBean.ChannelInfo> channels) {
        // layoutDatas is the list the adapter was built on, so it is cleared and refilled in
        // place; null or empty input leaves an empty list.
        layoutDatas.clear();
        if (!CollectionUtils.isEmpty(channels)){
            layoutDatas.addAll(channels);
        }
        adapter.refreshUI(layoutDatas);
    }

    public void refreshItem(EPGChannelBean.ChannelInfo channelInfo, int position) {
        if (channelInfo != null) {
            // Positions at or beyond the item count are ignored so that set() is not called past
            // the end; only the changed row is redrawn through notifyItemChanged.
            if (adapter == null || position >= adapter.getItemCount()) {
                return;
            }
            layoutDatas.set(position, channelInfo);
            Logger.debug(TAG, "refreshItemData, position = " + position);
            recycleLayout.notifyItemChanged(position);
        }
    }

    @Override
    public void release() {
        super.release();
        if (recycleLayout != null) {
            recycleLayout.onDestroy();
        }
    }

    @Override
    public void refreshTheme() {

    }

}
