/*
 * Contract for presenters that turn a Container into a view, report focus, click, boundary,
 * exposure and scroll events through listeners, and mirror Activity and app lifecycle calls onto
 * their content. setContainer supplies the model that getView and the focus and scroll methods
 * then work on.
 */
package com.selsarix.operate6_0.presenter;

import android.view.View;

import com.selsarix.operate6_0.model.Container;

public interface LayoutPresenter {
    View getView(); // 获取内容展示视图

    void setContainer(Container container);

    void setOnItemFocusChangeListener(ItemFocusChangeListener listener);

    void setOnItemClickListener(ItemClickListener listener);

    void setOnBoundaryListener(BoundaryListener listener);

    void setOnPanelExposureListener(PanelExposureListener listener);

    void setOnDataListener(SeckillPresenter.SeckillLoader listener);

    void setOnHoldBackScrollListener(HoldBackScrollListener listener);

    void setFocusPosition(int position);

    /**
     * ExpanderPresenterImpl records a pending reset here and returns false.
     */
    boolean holdBackScroll();

    boolean requestDefaultFocus();  // 设置默认焦点视图

    View getDefaultFocusView();

    void setLayoutReady(boolean isReady);

    void resetScrollState();

    void onScrollStateChanged2(int mode);

    void onScrolled2(int dx, int dy);

    void setScrollOffset(int scrollOffset);

    void onStart();    // 对应Activity.onStart()

    void onStop(); // 对应Activity.onStop()

    void onRestart(); // 对应Activity.onRestart()

    void onResume();   // 对应Activity.onResume()

    void onPause();    // 对应Activity.onPause()

    void onDestroy();  // 对应Activity.onDestroy()

    void onBackground();    // 应用退后台

    void onForeground(); // 应用回前台

    void onVisibilityChanged(boolean visible);

    void onRelease();

    void onShown();

    /**
     * syncRefresh lets a caller force the resume pass when the presenter would otherwise skip it.
     */
    void resumeWithRefresh(boolean syncRefresh);

    Container getContainer();

    boolean isEmpty();
}
