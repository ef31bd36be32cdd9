/*
 * Declares the display and refresh callbacks a channel view implements: channel and program info,
 * current and next programs, union-code error and status, and refreshes of the channel list,
 * player and VIP state.
 */
package com.selsarix.iptv.epg.presenter;

import com.selsarix.iptv.epg.model.webapi.data.vip.UnionCodeStatusData;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;

public interface ChannelView {
    void showChannelInfo(String classifyId, String channelId, String programId, boolean flag);

    void showCurrentProgram(EPGChannelBean.ChannelInfo channelInfo, EPGProgramBean.Program program);

    void showNextProgram(EPGChannelBean.ChannelInfo channelInfo, EPGProgramBean.Program program);

    void showUnionCodeError(UnionCodeStatusData statusData);

    void showUnionCodeStatus(UnionCodeStatusData baseData);

    void refreshChannelList();

    void refreshPlayer();

    void refreshVipState();


}
