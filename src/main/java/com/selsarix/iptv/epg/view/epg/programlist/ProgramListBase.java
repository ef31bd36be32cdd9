/*
 * Abstract program list: subclasses implement loadPrograms for a channel, page and index, and
 * bindPrograms against a ChannelView. They report through ProgramListener2, either onProgramClick
 * with the program bean, channel index, program index and channel, or onEmpty. The listener is
 * null until setListener is called.
 */
package com.selsarix.iptv.epg.view.epg.programlist;

import com.selsarix.iptv.epg.presenter.ChannelView;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;

public abstract class ProgramListBase {
    protected ProgramListBase.ProgramListener2 listener;
    public void setListener(ProgramListBase.ProgramListener2 listener){
        this.listener=listener;
    }

    public interface ProgramListener2{
        /**
         * This receives the whole EPGProgramBean, not a single Program, along with both indices
         * and the channel.
         */
        void onProgramClick(EPGProgramBean  program, int chnnelIndex, int programIndex, EPGChannelBean.ChannelInfo channelInfo);
        void onEmpty();
    }
    /**
     * 加载节目
     */
    public abstract void loadPrograms( EPGChannelBean.ChannelInfo channel,int page, int index);

    //绑定数据
    public abstract void bindPrograms( EPGChannelBean.ChannelInfo channel,ChannelView channelView);

}
