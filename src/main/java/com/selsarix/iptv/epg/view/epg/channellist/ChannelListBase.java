/*
 * Abstract channel list: subclasses take their data through setChannels and report clicks to the
 * ChannelClickListener stored by setListener. That field is null until setListener is called, so
 * subclasses must check it before use.
 */
package com.selsarix.iptv.epg.view.epg.channellist;

import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;

import java.util.List;

public abstract class ChannelListBase {
    protected ChannelListBase.ChannelClickListener listener;
   public   void setListener(ChannelListBase.ChannelClickListener listener){
        this.listener=listener;
    }

    public interface ChannelClickListener{
       void  onChannelClick(EPGChannelBean.ChannelInfo channel, int index);
    }
    public abstract  void setChannels(List<EPGChannelBean.ChannelInfo>channelList);

}
