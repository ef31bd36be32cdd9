/*
 * Base list cell for a classification entry: a fixed 296x114 dp content area with a background of
 * the same size. It stores the bound entry and its position, and shows the background only while
 * it has focus and holds data. Focus changes and binding both go through refreshUI.
 */
package com.selsarix.iptv.epg.view.epg.view.classify;

import android.content.Context;
import android.view.View;

import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.view.epg.bean.classify.EPGClassifyBean;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseItem;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

public class TvClassifyItem extends EpgBaseItem implements NewRecycleAdapterItem {

    @Override
    public void onUpdateData(Object itemData, int position) {
        bindData((EPGClassifyBean.Classify) itemData, position);
    }

    /**
     * Entry and position bound by bindData; null and -1 mean unbound, and clearItem restores them.
     */
    protected EPGClassifyBean.Classify classify;
    protected int position = -1;

    public TvClassifyItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        contentParams.width = ScreenUtil.dp(296);
        contentParams.height = ScreenUtil.dp(114);
        contentLayer.setLayoutParams(contentParams);

        bgParams.width = contentParams.width;
        bgParams.height = contentParams.height;
        bgImage.setLayoutParams(bgParams);
    }

    @Override
    public void setFocus(boolean isFocus) {
        // The flag is ignored; refreshUI reads hasFocus() directly.
        refreshUI();
    }

    public void bindData(EPGClassifyBean.Classify data, int position) {
        this.classify = data;
        this.position = position;
        refreshUI();
    }



    @Override
    public void clearItem() {
        classify = null;
        position = -1;
    }

    @Override
    public void refreshUI() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // With no entry bound, background visibility stays as it was.
        if (classify == null) return;

        bgImage.setVisibility(hasFocus() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void destroy() {
        // The base class is torn down before the entry reference is dropped.
        super.destroy();
        classify = null;
    }

    @Override
    public View getView() {
        return this;
    }
}
