package com.selsarix.iptv.epg;

import android.app.Activity;

/**
 * The screen that hosts the live-TV views (EpgActivity), as MainView and the EPG menu see it.
 */
public interface ActivityProvider {

    boolean isActive();

    Activity getActivity();
}
