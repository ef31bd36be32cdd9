/*
 * Builds a screen-sized FrameLayout that holds a ScrollView with a ViewPager of topic pages, with
 * a title bar drawn over it, then loads a tab theme by id and feeds the result into those views.
 * The constructor starts loadTheme last. Results arrive through ResultCallback and are moved to
 * the main thread, where a theme with several sub tabs fills the title bar, and a theme with a
 * single sub tab hides the bar and shows page 0 directly. Focus on a title tab reaches
 * onTabFocused, which creates the pager adapter lazily through setPagesVisible and switches pages.
 * show and hide post background changes on root, and the PresenterListener is told about load
 * results and back-key outcomes.
 */
package com.selsarix.vippay.topic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.engine.ui.drawable.BorderDrawable;
import com.selsarix.vippay.R;
import com.selsarix.vippay.callback.ThemeTabCallback;
import com.selsarix.vippay.http.core.ResultCallback;
import com.selsarix.vippay.topic.theme.TabThemeBean;
import com.selsarix.vippay.topic.theme.TabThemeRepository;
import com.selsarix.vippay.topic.util.LogHelper;
import com.selsarix.vippay.topic.util.MainThreadUtil;
import com.selsarix.vippay.topic.util.TabAnimUtil;

import java.util.List;

public class TabTopicPresenter implements TabTopicTitleBar.TitleBarListener {
    /**
     * Host callbacks: setTitleBarVisible receives back and up key results, isFirstPageFocused is
     * consulted when a title tab gets DPAD_DOWN, and the load methods report whether the theme
     * arrived with sub tabs.
     */
    public interface PresenterListener {
        void setTitleBarVisible(boolean visible);

        boolean isFirstPageFocused();

        void onLoadFailed();

        void onLoadSucceeded();
    }

    private ThemeTabCallback pageCallback;
    private final FrameLayout root;
    private final TabTopicTitleBar titleBar;
    private final ScrollView scrollView;
    private final ViewPager viewPager;
    private final FragmentManager fragmentManager;

    private Drawable background;

    /**
     * Stays null until a load finishes and is set back to null on error; it is written in the
     * callback and then read on the main thread.
     */
    private TabThemeBean theme;

    private String themeId;
    private String pageId;

    /**
     * Created lazily by setPagesVisible, and only once the theme has at least one sub tab.
     */
    private TabTopicPagerAdapter adapter;

    /**
     * The index of the page being shown, kept in step by both onPageSelected and onTabFocused.
     */
    private int currentIndex = 0;

    private PresenterListener listener;

    /**
     * Set by show, cleared by hide and release; the public onLoadSucceeded declines to act while
     * it is false.
     */
    private boolean shown = false;

    public TabTopicPresenter(final Context context, ThemeTabCallback pageCallback, FragmentManager fragmentManager, String themeId, String pageId, boolean lightTheme, String pageType) {
        this.pageCallback = pageCallback;
        this.fragmentManager = fragmentManager;
        this.pageId = pageId;
        this.themeId = themeId;

        root = new FrameLayout(context);
        root.setClipChildren(false);
        root.setClipToPadding(false);

        scrollView = new ScrollView(context);
        // The scroll view takes the full scaled 1920x1080 design size.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(TabAnimUtil.scaleSize(1920), TabAnimUtil.scaleSize(1080));
        root.addView(scrollView, scrollParams);

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewPager = new ViewPager(context);
        // Gives the pager a unique id, which fragment-based pager adapters use as the container
        // for their pages.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabAnimUtil.setScrollerDuration(viewPager, 250, context);
        LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TabAnimUtil.scaleSize(1080));
        contentView.addView(viewPager, viewPagerParams);
        // Kept hidden until setPagesVisible(true) runs.
        viewPager.setVisibility(View.GONE);

        titleBar = new TabTopicTitleBar(context, lightTheme, pageType);
        BorderDrawable aBorderDrawable = new BorderDrawable(context);
        aBorderDrawable.setStrokeWidth(0);
        // No stroke; the first four radius values are a scaled 12 and the last four are 0.
        aBorderDrawable.setFillColor(lightTheme ? context.getResources().getColor(R.color.c_unavailable_fill) : context.getResources().getColor(R.color.c_w_unavailable_fill)).setRadii(new float[]{
                TabAnimUtil.scaleSize(12), TabAnimUtil.scaleSize(12), TabAnimUtil.scaleSize(12), TabAnimUtil.scaleSize(12), 0, 0, 0, 0
        });
        titleBar.setBackground(aBorderDrawable);
        titleBar.setListener(this);
        FrameLayout.LayoutParams titleBarParams = new FrameLayout.LayoutParams(TabAnimUtil.scaleSize(1760), TabAnimUtil.scaleSize(88));
        titleBarParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The bar is added after the scroll view, so the FrameLayout draws it on top, centered and
        // 50 scaled units down.
        titleBarParams.topMargin = TabAnimUtil.scaleSize(50);
        root.addView(titleBar, titleBarParams);

        // The flag is only logged here.
        showBackground = shouldShowBackground();
        LogHelper.logDebugSingle("TabTopicPresenter need show tab topic page bg:" + showBackground);

        // Started after every view exists, because the callbacks touch titleBar and viewPager.
        loadTheme(themeId);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Covers page changes from swipes as well as from setCurrentItem, so currentIndex
            // follows the visible page.
            currentIndex = position;
            updateTabInfo();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updateTabInfo() {
        if (theme != null && theme.sub_tabs != null && theme.sub_tabs.size() > 0 && currentIndex >= 0) {
            int themeIndex = currentIndex;
            int themeCount = theme.sub_tabs.size();
        }
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the fragment at currentIndex to take focus, and returns false when there is no adapter,
     * no page or no fragment.
     */
    public boolean requestContentFocus() {
        if (adapter != null && adapter.getCount() > 0) {
            TabTopicFragment fragment = adapter.getFragmentByItem(currentIndex);
            if (fragment != null) {
                return fragment.setTabTopicContentFocus();
            }
        }
        return false;
    }

    public void show() {
        // The background is posted first; the onLoadFailed call then sets focus on the bar or the
        // content and scrolls to the top before the presenter is marked shown.
        showBackground();
        onLoadFailed();
        shown = true;
    }

    private boolean showBackground = false;
    private final Runnable showBgRunnable = new Runnable() {
        @Override
        public void run() {
            // Falls back to the default page background resource while background is null.
            if (background != null) {
                root.setBackground(background);
            } else {
                root.setBackgroundResource(R.drawable.ui_sdk_main_page_bg_theme_2);
            }
        }
    };
    private final Runnable clearBgRunnable = new Runnable() {
        @Override
        public void run() {
            root.setBackground(null);
        }
    };

    private void showBackground() {
        // Removing both pending runnables lets only the latest show or hide take effect; for
        // example, a show within 400 ms of a hide cancels the delayed clear, so the background
        // stays.
        root.removeCallbacks(showBgRunnable);
        root.removeCallbacks(clearBgRunnable);
        root.post(showBgRunnable);
    }

    public void hide() {
        root.removeCallbacks(showBgRunnable);
        root.removeCallbacks(clearBgRunnable);
        // The background is cleared 400 ms later instead of at once.
        root.postDelayed(clearBgRunnable, 400);
        shown = false;
        // With the title bar visible the pages are hidden; with the bar gone, as in a single-tab
        // theme, the pages stay visible.
        if (titleBar.getVisibility() == View.VISIBLE) {
            setPagesVisible(false);
        } else {
            setPagesVisible(true);
        }
    }

    private void setPagesVisible(boolean visible) {
        // The first call that has a theme with sub tabs creates and attaches the adapter without
        // notifying any fragment. Later calls tell the current fragment only on a real change from
        // GONE to VISIBLE or back, so repeated calls do not notify it twice.
        if (adapter == null && viewPager != null && theme != null && theme.sub_tabs != null && theme.sub_tabs.size() > 0) {
            adapter = new TabTopicPagerAdapter(fragmentManager, theme, pageCallback);
            viewPager.setAdapter(adapter);
        } else if (adapter != null && viewPager != null) {
            try {
                TabTopicFragment fragment = adapter.getFragmentByItem(currentIndex);
                if (fragment != null) {
                    if (visible && viewPager.getVisibility() == View.GONE) {
                        fragment.pageShowOrHide(true);
                    } else if (!visible && viewPager.getVisibility() == View.VISIBLE) {
                        fragment.pageShowOrHide(false);
                    }
                }
            } catch (Exception e) {
                // Errors from the fragment lookup are logged and swallowed, so the visibility
                // below is still applied.
                e.printStackTrace();
            }
        }

        if (viewPager != null) {
            viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadTheme(String themeId) {
        ResultCallback<TabThemeBean> responseCallback = new ResultCallback<TabThemeBean>() {
            @Override
            public void onError(Throwable t) {
                // Clearing the theme makes getThemeData return null after a failure.
                theme = null;
                // View work is moved to the main thread, because the callback may run elsewhere.
                MainThreadUtil.runOnMainThread(this::handleError);
            }

            private void handleError() {
                ProxyLog.info("vipSDK", "getTabTopicContent error");
                if (listener != null) {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onSuccess(TabThemeBean response) {
                theme = response;
                MainThreadUtil.runOnMainThread(this::handleSuccess);
            }

            private void handleSuccess() {
                // A response with no sub tabs is reported to the host as a failure.
                if (theme != null && theme.sub_tabs != null && theme.sub_tabs.size() > 0) {

                    if (listener != null) {
                        listener.onLoadSucceeded();
                    }

                    // A single sub tab hides the bar and selects page 0 at once; several tabs fill
                    // the bar, and a page is chosen only when a tab gains focus.
                    if (TabAnimUtil.hasSingleSubTab(theme)) {
                        showSingleTab();
                    } else {
                        showTabs(theme.sub_tabs);
                    }
                } else {
                    if (listener != null) {
                        listener.onLoadFailed();
                    }
                }
            }
        };
        TabThemeRepository.getInstance().loadTabTheme(responseCallback, themeId,null);
    }

    private void showTabs(List<TabThemeBean.SubTabs> tabList) {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTabs(tabList);
    }

    private void showSingleTab() {
        titleBar.setVisibility(View.GONE);
        onTabFocused(0);
    }

    public void release() {
        // Cancels a pending background clear and detaches the page listener.
        root.removeCallbacks(clearBgRunnable);
        viewPager.removeOnPageChangeListener(pageChangeListener);
        shown = false;
    }

    public boolean isShowing() {
        return shown;
    }

    public View getView() {
        return root;
    }

    @Override
    public void onTabFocused(int position) {
        // Runs first so that, once a theme with sub tabs is loaded, the adapter exists before
        // getAdapter() is read.
        setPagesVisible(true);

        int currentItem = position;
        // A position greater than the count is clamped to count-1 (count 3, position 5 gives 2); a
        // position equal to the count passes through, and ViewPager clamps it itself.
        if (currentItem > viewPager.getAdapter().getCount() && viewPager.getAdapter().getCount() > 0) {
            currentItem = viewPager.getAdapter().getCount() - 1;
        }
        // A negative position, such as -1 from an unreadable tab tag, falls back to page 0.
        if (currentItem < 0) {
            currentItem = 0;
        }
        viewPager.setCurrentItem(currentItem);
        currentIndex = currentItem;
        updateTabInfo();
    }

    @Override
    public void onBackKey(boolean isLeave) {
        if (listener != null) {
            listener.setTitleBarVisible(isLeave);
        }
    }

    @Override
    public boolean isFirstPageFocused() {
        if (listener != null) {
            return listener.isFirstPageFocused();
        }
        return false;
    }

    public void onLoadFailed() {
        // A single-tab theme hides the bar, shows page 0 and gives focus to the content; otherwise
        // the bar is shown and its last focused tab regains focus. Both paths scroll back to the
        // top.
        if (isThemeTab()) {
            titleBar.setVisibility(View.GONE);
            onTabFocused(0);
            requestContentFocus();
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.focusSelectedTab();
        }
        scrollView.scrollTo(0, 0);
    }

    public void setTitleBarVisible(boolean visible) {
        // A single-tab theme keeps the title bar hidden, whatever is requested.
        if (isThemeTab()) {
            visible = false;
        }
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back handling from the content: returns false, leaving the key unconsumed, when there are no
     * pages, a title tab already has focus, or the presenter is not shown. Otherwise it tells the
     * current fragment, then either informs the host (single tab) or returns focus to the title
     * bar, and returns true.
     */
    public boolean onLoadSucceeded() {
        if (adapter != null && adapter.getCount() > 0) {
            if (titleBar.hasChildFocus() || !shown) {
                return false;
            }
            TabTopicFragment fragment = adapter.getFragmentByItem(currentIndex);
            if (fragment != null) {
                if (!titleBar.hasChildFocus()) {
                    fragment.onKeyBack();
                    if (TabAnimUtil.hasSingleSubTab(theme)) {
                        onBackKey(true);
                    } else {
                        onLoadFailed();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public TabThemeBean.Data getThemeData() {
        return theme != null ? theme.data : null;
    }

    public boolean isThemeTab() {
        return TabAnimUtil.hasSingleSubTab(theme);
    }

    private boolean shouldShowBackground() {
        return false;
    }
}
