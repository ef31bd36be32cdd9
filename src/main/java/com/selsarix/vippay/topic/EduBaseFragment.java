package com.selsarix.vippay.topic;

import android.support.v4.app.Fragment;

/**
 * Base of the theme-tab pages that TabTopicPagerAdapter hands to its view pager.
 */
public abstract class EduBaseFragment extends Fragment {
}
