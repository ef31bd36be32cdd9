/*
 * Asks for each channel's current program and hands the channel, with that program attached, to
 * the inherited listener on the UI thread. setChannels cancels the previous token source and
 * replaces it, then starts one ScheduleFetchTask per channel, each holding the new token and the
 * channel's position. Each task calls ScheduleInfoApi.getProgramInfo with that token. A reply is
 * passed on only when its channel id equals the requested one. notifyChannelProgram then posts
 * attachCurrentProgram and listener.onChannelClick to Task.UI_THREAD_EXECUTOR, so the listener
 * always runs on the main thread.
 */
package com.selsarix.iptv.epg.presenter.data;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.NoOpScheduleListener;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.model.dao.ScheduleInfo;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.channellist.ChannelListBase;
import com.selsarix.operate6_0.helper.CollectionUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class ChannelListModel extends ChannelListBase {
    /**
     * Log tag used by every Logger call in this class and in its inner and anonymous classes.
     */
    private final String tag = "EpgListChannelModel";

    /**
     * Source of the token given to every fetch started by the latest setChannels call. Each new
     * non-empty list replaces it, so fetches for an older list keep a token that reports
     * cancellation.
     */
    private CancellationTokenSource taskGroup = new CancellationTokenSource();

    @Override
    public void setChannels(List<EPGChannelBean.ChannelInfo> channelInfos) {
        // A null or empty list is only logged. Because this return comes before the cancel step,
        // fetches for the previous list are not cancelled.
        if (CollectionUtils.isEmpty(channelInfos)) {
            Logger.error(tag, "channelInfo is null");
            return;
        }

        // Cancelling before any new fetch starts means only the previous list's tokens are marked
        // cancelled. Each new task then receives a token from the fresh source.
        if (taskGroup != null) {
            if (!taskGroup.isCancellationRequested()) {
                taskGroup.cancel();
                taskGroup = new CancellationTokenSource();
            }
        }

        // The loop index goes with each fetch so the listener can place the result by position.
        // For example, the third channel is reported with index 2.
        for (int i = 0; i < channelInfos.size(); i++) {
            EPGChannelBean.ChannelInfo baseChannelInfo = channelInfos.get(i);
            startScheduleFetch(baseChannelInfo, i);
        }
    }

    /**
     * 异步获取频道的当前节目
     */
    private void startScheduleFetch(EPGChannelBean.ChannelInfo baseChannelInfo, int index) {
        // A null entry is skipped on its own. The other channels are still fetched and keep their
        // original indexes, so the indexes can have gaps.
        if (baseChannelInfo == null) {
            Logger.error(tag, "getHttpChannelList, channelInfos is null");
            return;
        }
        // The token is read from taskGroup now, not when the task runs. A later setChannels
        // therefore cancels this fetch through the token it already holds. The callable only
        // starts the request, and its result arrives through the schedule listener.
        Task.call(new ScheduleFetchTask(baseChannelInfo, index, taskGroup.getToken()), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Callable that carries one channel, its list position and the token captured when the fetch
     * was started. call() starts the API request and returns at once.
     */
    private class ScheduleFetchTask implements Callable {
        EPGChannelBean.ChannelInfo channelInfo;
        int index;
        CancellationToken task;

        private ScheduleFetchTask(EPGChannelBean.ChannelInfo channelInfo, int index, CancellationToken task) {
            this.channelInfo = channelInfo;
            this.index = index;
            this.task = task;
        }

        @Override
        public Object call() {
            Logger.debug(tag, "getChannelCallable  call ");
            // The reply comes back in onSchedule, which may run on another thread. That is why
            // reporting goes through notifyChannelProgram, which posts back to the UI thread.
            ScheduleInfoApi.getInstance().getProgramInfo(channelInfo.channel_id, new NoOpScheduleListener() {
                @Override
                public void onSchedule(ScheduleInfo info) {
                    Logger.info(tag, "notifyScheduleInfo, index = " + index);
                    Logger.info(tag, "notifyScheduleInfo, baseChannelInfo.channel_id = " + channelInfo.channel_id);
                    // A null schedule means nothing is reported for this channel, and the listener
                    // is never called for this index.
                    if (info == null) {
                        Logger.warn(tag, "notifyScheduleInfo, scheduleInfo ==null");
                        return;
                    }

                    Logger.info(tag, "notifyScheduleInfo, webProgramInfo.ccChannelId = " + info.getChannelId());
                    Logger.info(tag, "notifyScheduleInfo, webProgramInfo.thirdScheduleTitle = " + info.getThirdScheduleTitle());
                    // Drops a reply that belongs to another channel, so a late or mismatched
                    // answer cannot attach a program to the wrong row.
                    if (channelInfo.channel_id.equals(info.getChannelId())) {
                        notifyChannelProgram(channelInfo, info, index);
                    } else {
                        Logger.warn(tag, "notifyScheduleInfo, channel id not equal");
                    }
                }
            }, task, true);

            // The callable's result is never read, so null is returned.
            return null;
        }
    }

    private void notifyChannelProgram(final EPGChannelBean.ChannelInfo channelInfo,
                                      final ScheduleInfo scheduleInfo,
                                      final int index) {
        // Both null checks only log, and in either case the listener is not called.
        if (scheduleInfo == null) {
            Logger.error(tag, "notifyChannelProgramChange, scheduleInfo is null");
        } else if (channelInfo == null) {
            Logger.warn(tag, "notifyChannelProgramChange, channel info is null");
        } else {
            // The listener is called on the main thread, not on the callback thread.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    // attachCurrentProgram changes the given ChannelInfo in place, so the entry in
                    // the caller's list also gets currProgram.
                    EPGChannelBean.ChannelInfo channelInfoWithCurrentProgram = attachCurrentProgram(channelInfo, scheduleInfo);
                    listener.onChannelClick(channelInfoWithCurrentProgram, index);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }


    /**
     * When the schedule is not null, builds a ProgramSmall and overwrites any earlier currProgram.
     * show_id comes from getThirdChannelId and show_name from the schedule title. A null schedule
     * returns the channel unchanged. The same object is always returned, never a copy.
     */
    private EPGChannelBean.ChannelInfo attachCurrentProgram(EPGChannelBean.ChannelInfo channelInfo, ScheduleInfo schedule) {
        if (schedule != null) {
            EPGChannelBean.ProgramSmall programSmall = new EPGChannelBean.ProgramSmall();
            programSmall.show_id = schedule.getThirdChannelId();
            programSmall.show_name = schedule.getThirdScheduleTitle();
            Logger.info(tag, "programSmall.show_name = " + programSmall.show_name);
            channelInfo.currProgram = programSmall;
        }
        return channelInfo;
    }
}
