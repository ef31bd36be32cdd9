/*
 * Callbacks a sidebar list sends for unhandled key presses, clicks, focus changes and requests to
 * load earlier or later items; each item callback receives the item view, its position and its
 * data.
 */
package com.selsarix.engine.ui.widget.sidebar;

import android.view.View;

public interface SidebarEventListener<T> {

    // 返回true代表触发了超预期的按键事件，无需后续处理
    // 返回false代表未触发超预期的按键事件，后续将按照默认事件处理
    boolean otherKeyEvent(View view, int position, int keyCode, T data);

    void itemClick(View view, int position, T data);

    void itemFocusChange(View view, int position, T data, boolean focus);
    //加载前面的数据
    void loadPre(int currentCount, int totalCount);
    //加载更多数据
    void loadMore(int currentCount, int totalCount);
}
