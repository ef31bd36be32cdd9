/*
 * A horizontal row of focusable tab layouts built from a sub-tab list, with thin dividers between
 * them, that turns D-pad focus and key presses into TitleBarListener calls. Each tab's tag holds
 * its position in the source list as a string, and getTabIndex reads it back so the focus and key
 * handlers can report an index. onFocusChange remembers the last tab that gained focus, so
 * focusSelectedTab can return to it after focus has left the bar.
 */
package com.selsarix.vippay.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsarix.engine.anim.ViewAnimations;
import com.selsarix.vippay.R;
import com.selsarix.vippay.topic.theme.TabThemeBean;
import com.selsarix.vippay.topic.util.LogHelper;
import com.selsarix.vippay.topic.util.TabAnimUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
class TabTopicTitleBar extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    public interface TitleBarListener {
        void onTabFocused(int index);

        void onBackKey(boolean isLeave);

        boolean isFirstPageFocused();
    }

    private TitleBarListener listener;

    private final boolean lightTheme;
    private final String tabKey;

    /**
     * Keeps the last tab that gained focus, even after focus leaves the bar, so focusSelectedTab
     * can restore it.
     */
    private View focusedView;

    public TabTopicTitleBar(Context context, boolean lightTheme, String pageKey) {
        super(context);

        this.lightTheme = lightTheme;
        this.tabKey = pageKey;

        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void focusFirstTab() {
        LogHelper.logView("TabTopicTitleBar setDefaultFocus:");
        if (getChildCount() > 0 && getChildAt(0) != null) {
            getChildAt(0).requestFocus();
        }
    }

    public void focusSelectedTab() {
        LogHelper.logInfo("TabTopicTitleBar setTabTopicFocus >>> " + focusedView);
        if (focusedView != null) {
            focusedView.requestFocus();
        } else {
            focusFirstTab();
        }
    }

    /**
     * Checks only the direct children's own focus, so it is true only while a tab itself is
     * focused, not one of its descendants.
     */
    public boolean hasChildFocus() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).isFocused()) {
                return true;
            }
        }
        return false;
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<TabThemeBean.SubTabs> tabList) {
        // Rebuilds from scratch each time; null entries and entries with an empty name are
        // skipped, but the tag still stores the source index i.
        removeAllViews();
        if (tabList != null && tabList.size() > 0) {
            for (int i = 0; i < tabList.size(); i++) {
                if (tabList.get(i) != null && !TextUtils.isEmpty(tabList.get(i).tab_name)) {
                    TabTopicTitileLayout layout = new TabTopicTitileLayout(getContext(), lightTheme, tabKey);
                    layout.setTabText(tabList.get(i).tab_name);
                    layout.setTabIcon(tabList.get(i).tab_icon);
                    layout.setTag(String.valueOf(i));
                    layout.setOnFocusChangeListener(this);
                    layout.setOnKeyListener(this);
                    // Width MATCH_PARENT with weight 1 makes the tabs share the row width equally;
                    // every entry after the first gets a scaled left margin of 10.
                    LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TabAnimUtil.scaleSize(88), 1.0f);
                    textViewParams.leftMargin = i > 0 ? TabAnimUtil.scaleSize(10) : 0;
                    addView(layout, textViewParams);

                    // With no skipped entries the children alternate tab and divider; three tabs
                    // give tab0, divider, tab1, divider, tab2.
                    if (i + 1 < tabList.size()) {
                        ImageView divider = new ImageView(getContext());
                        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(TabAnimUtil.scaleSize(2), TabAnimUtil.scaleSize(40));
                        dividerParams.gravity = Gravity.CENTER_VERTICAL;
                        if (lightTheme) {
                            divider.setBackgroundColor(getResources().getColor(R.color.c_text_weakest));
                        } else {
                            divider.setBackgroundResource(R.drawable.b_disabled);
                        }
                        divider.setLayoutParams(dividerParams);
                        addView(divider);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key-up events return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int index = getTabIndex(v);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (listener != null) {
                        // The key is consumed whenever a listener is set: the tab is reset if the
                        // host reports its first page focused, and shakes otherwise.
                        if (listener.isFirstPageFocused()) {
                            ((TabTopicTitileLayout) v).reset();
                        } else {
                            ViewAnimations.getInstance().shakeY(v).start();
                        }
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // The first tab shakes to show there is nothing further left; other tabs
                    // return false so normal focus search moves left.
                    if (index == 0) {
                        ViewAnimations.getInstance().shakeX(v).start();
                        return true;
                    } else {
                        return false;
                    }

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // The tab shakes when its index equals the parent's last child index;
                    // otherwise it returns false so the framework moves focus right.
                    if (index == ((ViewGroup) v.getParent()).getChildCount() - 1) {
                        ViewAnimations.getInstance().shakeX(v).start();
                        return true;
                    } else {
                        return false;
                    }

                // Up is handled like back, but reports false to the listener
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Consumed only when a listener is set; without one it breaks out and returns
                    // false.
                    if (listener != null) {
                        listener.onBackKey(keyCode == KeyEvent.KEYCODE_BACK ? true : false);
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because this listener is registered only on the TabTopicTitileLayout tabs
        // in setTabs.
        TabTopicTitileLayout layout = (TabTopicTitileLayout) v;
        layout.setFocusUI(hasFocus);

        if (hasFocus && listener != null) {
            int index = getTabIndex(v);
            // The tab at index k sits at child 2k and its following divider at 2k+1; for index 1
            // that is child 3. INVISIBLE keeps the divider's space, so the row does not shift.
            int dividerIndex = index * 2 + 1;
            if (dividerIndex < getChildCount() - 1) {
                getChildAt(dividerIndex).setVisibility(View.INVISIBLE);
            }
            listener.onTabFocused(index);
        }
        if (hasFocus) {
            // The focused tab is recorded even when no listener is set.
            focusedView = v;
        }
    }

    private int getTabIndex(View v) {
        // Returns -1 when the tag is missing or not an integer; onTabFocused in the presenter
        // turns a negative index into page 0.
        int index = -1;
        try {
            if (v.getTag() != null) {
                index = Integer.parseInt(String.valueOf(v.getTag()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }
}
