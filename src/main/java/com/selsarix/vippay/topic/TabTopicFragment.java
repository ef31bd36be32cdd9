/*
 * Shows one sub-tab of a themed topic page in a FrameLayout that holds a loading indicator, an
 * error text or the built content. Creating the view schedules a delayed load. getTabContent then
 * reuses first-page data from the ThemeTabCallback, or fetches the tab by id through
 * TabThemeRepository. refreshDataView turns the result into a presenter-built container list or,
 * when there are no containers, a background image with an optional QR slot. The isLoadData flag
 * gates loading: view creation and destruction clear it, and handling a result or an error sets
 * it. The fragment also acts as the presenter's load-more loader, boundary listener and click
 * listener, passing theme-level actions to the callback.
 */
package com.selsarix.vippay.topic;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarix.operate6_0.model.AppendData;
import com.selsarix.operate6_0.model.Container;
import com.selsarix.operate6_0.presenter.BoundaryListener;
import com.selsarix.operate6_0.presenter.ExpanderPresenterImpl;
import com.selsarix.operate6_0.presenter.ItemClickListener;
import com.selsarix.operate6_0.presenter.LayoutPresenter;
import com.selsarix.operate6_0.presenter.LoadMorePresenter;
import com.selsarix.operate6_0.presenter.PresenterFactory2;
import com.selsarix.operate6_0.view.FocusConfig;
import com.selsarix.vippay.callback.ThemeTabCallback;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.http.method.HomeContainerMethod;
import com.selsarix.vippay.topic.theme.TabThemeBean;
import com.selsarix.vippay.topic.theme.TabThemeRepository;
import com.selsarix.vippay.topic.util.LogHelper;
import com.selsarix.vippay.topic.util.MainThreadUtil;
import com.selsarix.vippay.topic.util.TabAnimUtil;
import com.obbetia.util.imageloader.ImageLoader2;

import java.util.List;

/**
 * 会员商城模版化 专题页面支持
 */
public class TabTopicFragment extends EduBaseFragment implements LoadMorePresenter.LoadMoreLoader, BoundaryListener, ItemClickListener {
    /**
     * The sub-tab taken from the arguments. Its tab_id is the key for fetching content.
     */
    private TabThemeBean.SubTabs mMainData;
    private int position;
    /**
     * Filled only from topicCallBack.getFirstPageData() on page 0. Data fetched from the
     * repository goes straight to refreshDataView and is not kept here.
     */
    private TabThemeBean.Data mTabData;
    private LayoutPresenter mViewPresenter;
    private DropKeyContentLayout mContentView;
    private SkyCompatWithBGLoadingView mLoadingView;
    private TextView mErrorView;
    private ImageView mMiniProgramQrView;
    private long mMiniProgramLoadTime = 0L;
    /**
     * Held as a field rather than in the arguments, so each use checks it for null.
     */
    ThemeTabCallback topicCallBack;
    private View mTabTopicBgView;
    /**
     * When true, the content panel sits higher (top margin 45 instead of 183) and touch is
     * disabled in FocusConfig. The pager adapter passes true when there is exactly one sub-tab.
     */
    private boolean showFirstPanelTitle = false;
    /**
     * Last top-item focus state reported by the presenter. onTopItemFocus uses it to notify the
     * callback only on changes.
     */
    private boolean isTop = true;

    public void setTopicCallBack(ThemeTabCallback topicCallBack) {
        this.topicCallBack = topicCallBack;
    }

    /**
     * Page data, position and title flag go into the arguments bundle. The callback is set
     * directly on the instance.
     */
    public static TabTopicFragment newInstance(ThemeTabCallback themeTabCallback, TabThemeBean.SubTabs subTabs, int position, boolean showFirstPanelTitle) {
        TabTopicFragment fragment = new TabTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainData", subTabs);
        bundle.putInt("position", position);
        bundle.putBoolean("showTitle", showFirstPanelTitle);
        fragment.setTopicCallBack(themeTabCallback);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate, so they must have been set through
        // newInstance before the view is created.
        mMainData = (TabThemeBean.SubTabs) getArguments().getSerializable("mainData");
        position = getArguments().getInt("position");
        showFirstPanelTitle = getArguments().getBoolean("showTitle", false);
        mContentView = new DropKeyContentLayout(getContext());
        // Clearing the flag before loadData lets a recreated view schedule a fresh load even if an
        // earlier view had finished one.
        isLoadData = false;
        loadData();
        return mContentView;
    }

    /**
     * The loading view is created and added once, then reused. bringToFront keeps it above any
     * content or error view already in the frame.
     */
    private void showLoadingView() {
        try {
            if (mLoadingView == null) {
                mLoadingView = new SkyCompatWithBGLoadingView(getContext());
                mContentView.addView(mLoadingView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            mLoadingView.showLoading();
            mLoadingView.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismissLoading();
        }
    }

    /**
     * Hides the spinner first, so only the error text shows. The text view is built lazily and
     * reused on later errors.
     */
    private void showErrorView() {
        hideLoadingView();
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            mErrorView.setTextColor(Color.WHITE);
            mErrorView.setTextSize(TabAnimUtil.scaleFontSize(24));
            mErrorView.setText("加载数据失败！");
            mContentView.addView(mErrorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs through mLoadDataRunnable. It shows loading and clears any earlier error before
     * choosing a data source.
     */
    private void getTabContent() {
        showLoadingView();
        hideErrorView();
        // Only page 0 can start from data the callback already holds. Other pages always fetch by
        // tab id.
        if (mTabData == null && position == 0 && getActivity() != null && topicCallBack != null) {
            mTabData = topicCallBack.getFirstPageData();
        }
        // Cached content is rendered after a 100 ms main-thread delay. Without content, the tab is
        // fetched from the repository.
        if (mTabData != null && mTabData.content != null) {
            MainThreadUtil.runOnMainThreadDelayed(100, () -> refreshDataView(mTabData));
        } else {
            ResultCallback<TabThemeBean.Data> resultCallback = new ResultCallback<TabThemeBean.Data>() {
                @Override
                public void onError(Throwable error) {
                    LogHelper.logInfo("getTabContent error: " + error);
                    MainThreadUtil.runOnMainThread(() -> showError());
                    // Marks loading as handled even on failure, so later loadData calls do nothing
                    // until onDestroyView clears the flag.
                    isLoadData = true;
                }

                private void showError() {
                    showErrorView();
                }

                @Override
                public void onSuccess(TabThemeBean.Data data) {
                    LogHelper.logInfo("getTabContent callback: " + data);
                    MainThreadUtil.runOnMainThread((Runnable) () -> applyData(data));
                }

                private void applyData(TabThemeBean.Data data) {
                    hideLoadingView();
                    hideErrorView();
                    refreshDataView(data);
                }
            };
            // The tab id is turned into a String for the repository call. Both callbacks move
            // their UI work to the main thread.
            TabThemeRepository.getInstance().loadTabData(resultCallback, String.valueOf(mMainData.tab_id));
        }
    }

    /**
     * Chooses one of three outcomes. No data or no content shows the error. Empty container
     * contents with a bg URL shows the image style, and without a bg URL shows the error.
     * Otherwise a presenter is built from content.type and added as the page body.
     */
    private void refreshDataView(TabThemeBean.Data data) {
        if (data == null || data.content == null) {
            MainThreadUtil.runOnMainThread(() -> showErrorView());
        } else {
            // A null list and an empty list are treated the same way.
            if (data.content.contents == null || data.content.contents.size() <= 0) {
                if (!TextUtils.isEmpty(data.content.bg)) {
                    showImageStyleView(data.content.bg, data.qr_code_flag);
                } else {
                    MainThreadUtil.runOnMainThread(() -> showErrorView());
                }
            } else {
                try {
                    mContentView.setClipChildren(false);
                    mContentView.setClipToPadding(false);
                    // The presenter type is chosen by content.type. Clipping is turned off on both
                    // the frame and the presenter view, so focused items can draw past their
                    // bounds.
                    mViewPresenter = PresenterFactory2.getInstance().create(data.content.type, getContext());
                    ((ViewGroup) mViewPresenter.getView()).setClipChildren(false);
                    ((ViewGroup) mViewPresenter.getView()).setClipToPadding(false);
                    // Only the expander presenter takes this fragment as its loader for paged
                    // containers. The request goes through load() below.
                    if (mViewPresenter instanceof ExpanderPresenterImpl) {
                        ((ExpanderPresenterImpl) mViewPresenter).setContainerLoader(this);
                    }
                    mViewPresenter.setFocusPosition(1);
                    // touchEnabled is a static field on FocusConfig, so this setting reaches every
                    // reader of that flag, not just this page.
                    FocusConfig.touchEnabled = !showFirstPanelTitle;
                    mViewPresenter.setContainer(data.content);
                    mViewPresenter.setOnBoundaryListener(this);
                    mViewPresenter.setOnItemClickListener(this);
                    // A width of 1760 and a left margin of 80, passed through scaleSize, give a
                    // fixed-width column. Its height wraps the presenter's content.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(TabAnimUtil.scaleSize(1760), ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = TabAnimUtil.scaleSize(80);
                    if (showFirstPanelTitle) {
                        layoutParams.topMargin = TabAnimUtil.scaleSize(45);
                    } else {
                        layoutParams.topMargin = TabAnimUtil.scaleSize(183);
                    }
                    // Removes the loading and error views along with any earlier content before
                    // the presenter view is added.
                    mContentView.removeAllViews();
                    mViewPresenter.getView().setPadding(0, 0, 0, TabAnimUtil.scaleSize(60));
                    mContentView.addView(mViewPresenter.getView(), layoutParams);
                    // If the fragment is already shown when data arrives, the presenter is started
                    // here. Otherwise pageShowOrHide(true) starts it later.
                    if (isResumed() && isVisible()) {
                        mViewPresenter.onShown();
                        mViewPresenter.onResume();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building the presenter falls back to the error view
                    // instead of leaving the spinner.
                    MainThreadUtil.runOnMainThread(() -> showErrorView());
                }
            }
        }
        // Reached on every path, including the error paths, so the page is not reloaded until the
        // view is recreated.
        isLoadData = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageShowOrHide(isVisibleToUser);
    }

    /**
     * On show, a page with a presenter resumes it, and a page without one requests a load. On
     * hide, any pending load is cancelled and a running presenter is paused.
     */
    public void pageShowOrHide(boolean show) {
        if (show) {
            if (mViewPresenter != null) {
                mViewPresenter.onResume();
                mViewPresenter.onShown();
            } else {
                loadData();
            }
            if (mMiniProgramQrView != null && mMiniProgramQrView.getVisibility() == View.VISIBLE
                    && mMiniProgramQrView.getBackground() != null && getUserVisibleHint()) {
                if (mMiniProgramLoadTime < 0) {
                } else if (mMiniProgramLoadTime == 0) {
                }
            }
        } else {
            // Cancels a load still waiting in its 300 ms delay, so a hidden page does not start a
            // fetch.
            if (mContentView != null)
                mContentView.removeCallbacks(mLoadDataRunnable);
            // The isResumed check avoids pausing a presenter whose fragment never reached the
            // resumed state.
            if (mViewPresenter != null && isResumed()) {
                mViewPresenter.onPause();
                mViewPresenter.onVisibilityChanged(false);
            }

        }
    }

    /**
     * Used when a tab has a bg image but no containers. The image gets a fixed 1760 by 862 box,
     * 138 from the top, with rounded corners of 16, all scaled.
     */
    private void showImageStyleView(String url, int qrCodeFlag) {
        mContentView.setClipChildren(true);
        mContentView.setClipToPadding(true);
        mContentView.removeAllViews();
        mTabTopicBgView = ImageLoader2.getInstance().createImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(TabAnimUtil.scaleSize(1760), TabAnimUtil.scaleSize(862), Gravity.CENTER_HORIZONTAL);
        lp.topMargin = TabAnimUtil.scaleSize(138);
        mContentView.addView(mTabTopicBgView, lp);
        ImageLoader2.getInstance().with(getContext()).scaleType(ImageView.ScaleType.FIT_XY)
                .load(Uri.parse(url))
                .roundCorner(TabAnimUtil.scaleSize(16))
                .cornerRadius(TabAnimUtil.scaleSize(16))
                .into(mTabTopicBgView);
        // A nonzero flag adds an empty 260 by 260 QR image view in the bottom-right corner, 120 in
        // from each edge.
        if (qrCodeFlag != 0) {
            mMiniProgramQrView = new ImageView(getContext());
            mMiniProgramQrView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mMiniProgramQrView.setPadding(TabAnimUtil.scaleSize(10), TabAnimUtil.scaleSize(10), TabAnimUtil.scaleSize(10), TabAnimUtil.scaleSize(10));
            FrameLayout.LayoutParams lpQr = new FrameLayout.LayoutParams(TabAnimUtil.scaleSize(260),
                    TabAnimUtil.scaleSize(260), Gravity.END | Gravity.BOTTOM);
            lpQr.rightMargin = TabAnimUtil.scaleSize(120);
            lpQr.bottomMargin = TabAnimUtil.scaleSize(120);
            mContentView.addView(mMiniProgramQrView, lpQr);
        }
    }

    private boolean isLoadData;

    /**
     * Does nothing once data is loaded or before the view exists. Removing the callback before
     * posting means repeated calls within 300 ms leave only one pending load.
     */
    public void loadData() {
        if (!isLoadData && mContentView != null) {
            mContentView.removeCallbacks(mLoadDataRunnable);
            mContentView.postDelayed(mLoadDataRunnable, 300L);
        }
    }

    private final Runnable mLoadDataRunnable = new Runnable() {
        @Override
        public void run() {
            getTabContent();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (mViewPresenter != null) {
            mViewPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewPresenter != null) {
            mViewPresenter.onDestroy();
        }
    }

    /**
     * Releases the presenter and the background image, and evicts the bg URL from the image loader
     * when cached data supplied it. It then clears the lazy views and the loaded flag, so a new
     * view starts from scratch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewPresenter != null) {
            mViewPresenter.onRelease();
            mViewPresenter = null;
        }
        if (mTabTopicBgView != null) {
            ImageLoader2.getInstance().release(mTabTopicBgView);
            if (mTabData != null && mTabData.content != null && !TextUtils.isEmpty(mTabData.content.bg)) {
                ImageLoader2.getInstance().with(getContext()).evict(mTabData.content.bg);
            }
        }
        hideLoadingView();
        hideErrorView();
        mLoadingView = null;
        mErrorView = null;
        isLoadData = false;
        // Drops any pending load so getTabContent does not run against views that are being torn
        // down.
        if (mContentView != null) {
            mContentView.removeCallbacks(mLoadDataRunnable);
            mContentView.removeAllViews();
        }
    }

    /**
     * Loads one page of containers by id for the presenter. A failure is reported to the presenter
     * as a null list.
     */
    @Override
    public void load(LoadMorePresenter.LoadMoreCallback callback, String id, int page, AppendData appendData) {
        ResultCallback<List<Container>> resultCallback = new ResultCallback<List<Container>>() {
            @Override
            public void onSuccess(List<Container> data) {
                callback.onDataLoaded(data);
            }

            @Override
            public void onError(Throwable error) {
                callback.onDataLoaded(null);
            }
        };
        HomeContainerMethod.getInstance().loadContainers(resultCallback, id, page, appendData);
    }

    /**
     * The left, right and down edges play a nudge animation on the focused view and return true to
     * consume the key.
     */
    @Override
    public boolean onLeftBoundary(View view, Container container, int absolutePosition) {
        TabAnimUtil.getTranslateXAnimator(view).start();
        return true;
    }

    /**
     * The top edge goes to the callback to refresh the theme. It returns false when there is no
     * callback, so the key is not consumed.
     */
    @Override
    public boolean onTopBoundary(View view, Container container, int absolutePosition) {
        if (topicCallBack != null) {
            topicCallBack.refreshTheme();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDownBoundary(View view, Container container, int absolutePosition) {
        TabAnimUtil.getTranslateYAnimator(view).start();
        return true;
    }

    @Override
    public boolean onRightBoundary(View view, Container container, int absolutePosition) {
        TabAnimUtil.getTranslateXAnimator(view).start();
        return true;
    }

    @Override
    public boolean onTopItemFocus(boolean isTop)
    {
        // XOR is true only when the state changes. Starting from true, a call with false sets the
        // state to false and calls setLoading(false). A second call with false returns false and
        // does nothing.
        if (this.isTop ^ isTop) {
            this.isTop = isTop;
            if (topicCallBack != null) {
                topicCallBack.setLoading(isTop);
                return true;
            }
        }
        return false;
    }

    @Override
    public void click(View view, List<Container> containers, List<Integer> integers) {
        if (topicCallBack != null) {
            topicCallBack.showThemeItems(view, containers, integers);
        }
    }

    /**
     * Lets the presenter cancel any pending scroll and reset its scroll state when back is
     * pressed.
     */
    public void onKeyBack() {
        if (mViewPresenter != null) {
            mViewPresenter.holdBackScroll();
            mViewPresenter.resetScrollState();
        }
    }

    /**
     * Returns false on an image-style page, which has no focus target. Otherwise it focuses the
     * presenter's default view when there is one.
     */
    public boolean setTabTopicContentFocus() {
        if (mTabTopicBgView != null && (mTabTopicBgView.getVisibility() == View.VISIBLE)) {
            return false;
        } else if (mViewPresenter != null && mViewPresenter.getDefaultFocusView() != null) {
            mViewPresenter.getDefaultFocusView().requestFocus();
            return true;
        } else {
            return false;
        }
    }
}
