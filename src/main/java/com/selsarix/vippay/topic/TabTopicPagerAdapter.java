package com.selsarix.vippay.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.selsarix.vippay.callback.ThemeTabCallback;
import com.selsarix.vippay.topic.theme.TabThemeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment list kept for lookup by position. Entries are stored at the page position they are
 * instantiated for.
 */
public class TabTopicPagerAdapter extends FragmentPagerAdapter {
    private ThemeTabCallback topicCallBack;
    private final TabThemeBean mTabThemeBean;
    private final List<TabTopicFragment> mFragmentList;

    public TabTopicPagerAdapter(FragmentManager fm, TabThemeBean tabThemeBean, ThemeTabCallback themeTabCallback) {
        super(fm);
        topicCallBack = themeTabCallback;
        mTabThemeBean = tabThemeBean;
        mFragmentList = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is told whether it is the only tab, which moves its content up and disables
        // touch.
        return TabTopicFragment.newInstance(topicCallBack, mTabThemeBean.sub_tabs.get(position), position, isSingleTab(mTabThemeBean));
    }

    private boolean isSingleTab(TabThemeBean mTabThemeBean) {
        return (mTabThemeBean != null
                && mTabThemeBean.sub_tabs != null && mTabThemeBean.sub_tabs.size() == 1 );
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof TabTopicFragment) {
            // Instances already present are skipped, so reattaching the same fragment does not add
            // a duplicate. Others are stored at their page position.
            if (!mFragmentList.contains(item)) {
                while (mFragmentList.size() <= position) {
                    mFragmentList.add(null);
                }
                mFragmentList.set(position, (TabTopicFragment) item);
            }
        }
        return item;
    }

    public TabTopicFragment getFragmentByItem(int position) {
        if (position >= 0 && position < mFragmentList.size()) {
            // The index is the ViewPager position; pages not yet instantiated yield null.
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (object instanceof TabTopicFragment) {
            // Removal runs only when the fragment is not in the list, so remove() never finds it.
            // Destroyed fragments stay in the list.
            if (!mFragmentList.contains(object)) {
                mFragmentList.remove(object);
            }
        }
    }

    @Override
    public int getCount() {
        return (mTabThemeBean != null && mTabThemeBean.sub_tabs != null) ? mTabThemeBean.sub_tabs.size() : 0;
    }
}
