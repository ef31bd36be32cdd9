/*
 * Declares the callback a theme tab host implements to receive module data, toggle load-more
 * state, trigger a theme refresh and supply its first page of data.
 */
package com.selsarix.vippay.callback;

import android.view.View;

import com.selsarix.operate6_0.model.Container;
import com.selsarix.vippay.topic.theme.TabThemeBean;

import java.util.List;

public interface ThemeTabCallback {
    // ---数据处理
    // 显示模块数据
    void showThemeItems(View currentView, List<Container> list, List<Integer> md);

    // 设置加载更多状态
    void setLoading(boolean loading);

    // 刷新主题
    void refreshTheme();

    // 获取第一页数据
    TabThemeBean.Data getFirstPageData();

}
