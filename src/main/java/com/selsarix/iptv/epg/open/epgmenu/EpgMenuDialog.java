package com.selsarix.iptv.epg.open.epgmenu;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsarix.iptv.epg.ActivityProvider;
import com.selsarix.iptv.epg.presenter.ChannelView;
import com.selsarix.iptv.epg.uitls.FullscreenDialog;
import com.selsarix.iptv.epg.view.epg.channellist.ChannelListBase;
import com.selsarix.iptv.epg.view.epg.classifysource.ClassifyProvider;
import com.selsarix.iptv.epg.view.epg.programlist.ProgramListBase;

/**
 * The EPG menu: a full-screen dialog over the live picture whose left side is the EpgLayout
 * (categories, channels, programmes).
 */
public class EpgMenuDialog extends FullscreenDialog {

    public EpgMenuDialog(ActivityProvider host, ClassifyProvider classifyProvider, ChannelListBase channelProvider,
                         ProgramListBase programProvider, ChannelView presenter) {
        super(host.getActivity());
        FrameLayout root = new FrameLayout(host.getActivity());
        EpgLayout layout = new EpgLayout(host, classifyProvider, channelProvider, programProvider, true, this, presenter);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layout.getLayoutParams().width,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        root.addView(layout, params);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
