/*
 * Vertical classification column, 368 dp wide and 1080 dp tall, backed by a recycler whose adapter
 * picks a cell class from each entry's type code. setData replaces the backing list and asks the
 * adapter to redraw. release destroys the recycler and detaches all children.
 */
package com.selsarix.iptv.epg.view.epg.view.classify;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.widget.FrameLayout;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseLayout;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

import java.util.List;

public class TvClassifyLayout extends EpgBaseLayout<EPGClassifyBean.Classify> {

    public TvClassifyLayout(Context context) {
        super(context);
    }

    @Override
    public void initAdapter() {
        layoutWidth = ScreenUtil.dp(368);
        // 36 dp side and 24 dp top and bottom padding inside the 368 dp column.
        recycleLayout.setPadding(ScreenUtil.dp(36), ScreenUtil.dp(24),
                ScreenUtil.dp(36), ScreenUtil.dp(24));
        recycleLayout.setItemSpace(0, ScreenUtil.dp(6), false);
        FrameLayout.LayoutParams recycleParam = new FrameLayout.LayoutParams(layoutWidth, ScreenUtil.dp(1080));
        addView(recycleLayout, recycleParam);
        // The adapter is built over the shared layoutDatas list, which setData refills in place.
        adapter = new NewRecycleAdapter<EPGClassifyBean.Classify>(layoutDatas, 1) {
            @Override
            public NewRecycleAdapterItem<EPGClassifyBean.Classify> onCreateItem(Object type) {
                // Type codes map to cells: 2 gives MyCenterClassifyItem, 1 gives VIPClassifyItem,
                // 3 gives CouponVIPClassifyItem, and any other code, or a non-Classify type, falls
                // back to TextClassifyItem.
                if (type instanceof EPGClassifyBean.Classify) {
                    int t = ((EPGClassifyBean.Classify) type).getType();
                    if (t == 2) {
                        return new MyCenterClassifyItem(TvClassifyLayout.this.getContext());
                    } else if (t == 1) {
                        return new VIPClassifyItem(TvClassifyLayout.this.getContext());
                    } else if (t == 3) {
                        return new CouponVIPClassifyItem(TvClassifyLayout.this.getContext());
                    }
                }
                return new TextClassifyItem(TvClassifyLayout.this.getContext());
            }

            @Override
            public Object getItemType(EPGClassifyBean.Classify classify) {
                // The entry itself serves as the view type, so onCreateItem can read its type
                // code.
                return classify;
            }
        };

        recycleLayout.setRecyclerAdapter(adapter);
    }

    public void setData(List<EPGClassifyBean.Classify> datas) {
        // A null or empty list is ignored, so the column keeps showing its previous entries.
        if (datas == null || datas.size() == 0) return;
        layoutDatas.clear();
        layoutDatas.addAll(datas);
        // The backing list is refilled first, then the adapter is given the caller's list to
        // redraw.
        adapter.refreshUI(datas);
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
    }

    @Override
    public void release() {
        super.release();
        // The recycler is destroyed before the children are removed, and only if it exists.
        if (recycleLayout != null) {
            recycleLayout.onDestroy();
        }
        removeAllViews();
    }
}
