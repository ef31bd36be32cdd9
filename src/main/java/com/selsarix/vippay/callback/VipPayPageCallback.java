/*
 * Extends VipPayCallback with the page display, tab and item selection, paging and key-based text
 * lookups that a VIP payment page needs.
 */
package com.selsarix.vippay.callback;

import android.view.View;

import com.selsarix.operate6_0.model.Container;

import java.util.List;

public interface VipPayPageCallback extends VipPayCallback{
    // ---显示控制
    //-- 错误信息
    void showError(String errorMessage);

    /**
     * Takes the same view, container list and md arguments as showThemeItems in ThemeTabCallback.
     */
    void showPageContent(View currentView, List<Container> list, List<Integer> md);
    void onTabSelected(String tabName);
    void onItemSelected(String tabName, String itemName);
    // ---加载控制
    // 是否还有更多数据
    boolean hasMoreData();


    // ---数据处理
    // 页面key
    String getPageValue(String key);

    // 获取tab名称
    String getTabName(String key);
    // 页面是否可见
    boolean isVisible();
    String getItemValue(String key);

    // 刷新页面
    void refreshPage();
    // 获取顶部文案
    String getTitleText(String key);

    // 获取展示名称
    String getDisplayName(String key);

    /**
     * Takes a content string, like the inherited checkPermission.
     */
    boolean hasFlag(String content);
}
