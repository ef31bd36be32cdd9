/*
 * Hosts the EPG program list next to a loading spinner and an empty-list tip, and switches between
 * the three. initAdapter builds all three views and an adapter that creates a TvProgramShowItem
 * for each row over layoutDatas, the list that refreshData fills and hands to the adapter.
 * setLoadingState(true) hides the tip and the list and shows the spinner. refreshData then stops
 * the spinner and shows either the list or, after a delay, the tip. release cancels any pending
 * tip and tears the views down.
 */
package com.selsarix.iptv.epg.view.epg.view.program;

import android.content.Context;
import android.support.v7.widget.NewRecycleAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvinor.loader.ResourceUtils;
import com.selsarix.base.utils.log.Logger;
import com.selsarix.engine.util.ScreenUtil;
import com.selsarix.iptv.epg.R;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.epg.view.epg.view.EpgBaseLayout;
import com.selsarix.operate6_0.helper.CollectionUtils;
import com.selsarix.toolkit.ui.UIUtil;
import com.obbetia.ui.api.NewSkyLoadingView;
import com.obbetia.ui.newrecycleview.NewRecycleAdapterItem;

import java.util.List;

public class TvProgramShowLayout extends EpgBaseLayout<EPGProgramBean.Program> {
  private final String TAG = "TvProgramShowLayout";
  private TextView emptyTipView;
  private Runnable emptyTipTask;
  private NewSkyLoadingView loadingView;

  public TvProgramShowLayout(Context context) {
    super(context);
  }

  @Override
  public void initAdapter() {
    // The recycler is 460 wide with 16 padding on each side, which leaves 428 for rows, the width
    // TvProgramShowItem uses for its background and content.
    layoutWidth = ScreenUtil.scaleSize(454);
    recycleLayout.setPadding(ScreenUtil.scaleSize(16), ScreenUtil.scaleSize(24), ScreenUtil.scaleSize(16),
        ScreenUtil.scaleSize(24));
    FrameLayout.LayoutParams recycleLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.scaleSize(460),
        ScreenUtil.scaleSize(1080));
    this.addView(recycleLayout,recycleLayoutParams);
    // 列表控件适配器
    adapter = new NewRecycleAdapter<EPGProgramBean.Program>(layoutDatas,1) {
      @Override
      public NewRecycleAdapterItem<EPGProgramBean.Program> onCreateItem(Object data) {
        return new TvProgramShowItem(TvProgramShowLayout.this.getContext());
      }
    };
    recycleLayout.setRecyclerAdapter(adapter);
    // 加载中动画控件
    loadingView = new NewSkyLoadingView(getContext());
    FrameLayout.LayoutParams loadingViewParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    loadingViewParam.gravity = Gravity.CENTER;
    this.addView(loadingView,loadingViewParam);
    // 空列表提示
    emptyTipView = new TextView(getContext());
    FrameLayout.LayoutParams emptyParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    emptyParam.gravity = Gravity.CENTER;
    emptyParam.leftMargin = UIUtil.getResolutionValue(40);
    this.addView(emptyTipView,emptyParam);
    emptyTipView.setTextSize(UIUtil.getTextDpiValue(28));
    emptyTipView.setTextColor(ResourceUtils.getColor2(R.color.white79));
    emptyTipView.setVisibility(GONE);
  }

  /**
   * Starting a load cancels any pending empty tip so it cannot appear over the spinner. The list
   * is set INVISIBLE rather than GONE, so it keeps its layout. Ending a load only hides the
   * spinner; showing the list again is left to refreshData.
   */
  public void setLoadingState(boolean isLoading) {
    if (isLoading) {
      emptyTipView.removeCallbacks(emptyTipTask);
      emptyTipView.setText("");
      emptyTipView.setVisibility(GONE);
      if (recycleLayout.getVisibility() == VISIBLE) {
        recycleLayout.setVisibility(INVISIBLE);
      }
      loadingView.setVisibility(VISIBLE);
      loadingView.startAnim();
      loadingView.requestFocus();
      Logger.info(TAG, "setLoadingState, mLoadingView.getVisibility() = "
          + loadingView.getVisibility());
    } else {
      loadingView.stopAnim();
      loadingView.setVisibility(GONE);
      Logger.info(TAG, "setLoadingState, mLoadingView.hasFocus() = " + loadingView.hasFocus());
    }
  }

  /**
   * Unlike setLoadingState(false), this also hides the list, so neither rows nor the tip are shown
   * afterwards.
   */
  public void hideLoadingView() {
    loadingView.stopAnim();
    loadingView.setVisibility(View.GONE);
    if (recycleLayout.getVisibility() == VISIBLE) {
      recycleLayout.setVisibility(INVISIBLE);
    }
  }

  /**
   * A null or empty input leaves layoutDatas empty, which hides the list and its focus background
   * and schedules the tip; otherwise the list is made visible. The adapter is refreshed in both
   * cases, so old rows are dropped when the new list is empty.
   */
  public void refreshData(List<EPGProgramBean.Program> list) {
    Logger.debug(TAG, "refreshData...");
    emptyTipView.removeCallbacks(emptyTipTask);
    emptyTipView.setText("");
    emptyTipView.setVisibility(GONE);
    setLoadingState(false);
    layoutDatas.clear();
    if (!CollectionUtils.isEmpty(list)) {
      layoutDatas.addAll(list);
    }
    if (CollectionUtils.isEmpty(layoutDatas)) {
      recycleLayout.setFocusBgViewVisibility(GONE);
      if (recycleLayout.getVisibility() == VISIBLE) {
        recycleLayout.setVisibility(INVISIBLE);
      }
      // The tip appears after a 300 ms delay. The pending runnable is cancelled by the next
      // refresh, a loading start or release.
      if (emptyTipView.getVisibility() != VISIBLE) {
        emptyTipView.postDelayed(emptyTipTask = new Runnable() {
          @Override
          public void run() {
            emptyTipView.setVisibility(View.VISIBLE);
            emptyTipView.setText(getContext().getResources()
                .getString(R.string.str_programlayout_error_tip));
          }
        },300);
      }
    } else {
      if (recycleLayout.getVisibility() != VISIBLE) {
        recycleLayout.setVisibility(VISIBLE);
      }
      Logger.debug(TAG, "refreshData");
    }
    adapter.refreshUI(layoutDatas);
  }

  @Override
  public void setVisibility(int visibility) {
    Logger.debug(TAG, "setVisibility, visibility = " + visibility);
    clearAnimation();
    if (visibility != VISIBLE) {
      recycleLayout.setFocusBgViewVisibility(GONE);
    }
    if (visibility == getVisibility()) return;
    if (visibility != VISIBLE) {
      if (recycleLayout.getVisibility() == VISIBLE) {
        recycleLayout.setVisibility(INVISIBLE);
      }
    } else {
      if (recycleLayout.getVisibility() != VISIBLE) {
        recycleLayout.setVisibility(VISIBLE);
      }
    }
    super.setVisibility(visibility);
  }

  @Override
  public void release() {
    super.release();
    recycleLayout.onDestroy();
    if (loadingView != null && loadingView.isAnimRunning()) {
      loadingView.stopAnim();
      loadingView.clearAnimation();
    }
    emptyTipView.removeCallbacks(emptyTipTask);
    emptyTipView.setText("");
    emptyTipView.setVisibility(GONE);
    clearAnimation();
  }
}
