/*
 * Loads a channel's schedule list from ScheduleInfoApi and turns it into an EPGProgramBean.
 * loadPrograms first cancels the current token source, then fetchPrograms asks for the list with a
 * fresh token. A reply whose token was cancelled is dropped. Otherwise it goes to
 * notifyProgramChange, which calls listener.onEmpty for an empty list, or converts the list and
 * posts listener.onProgramClick to the UI thread. bindPrograms makes its own request, ignoring the
 * token, and passes the program airing now, or the first one, to a weakly held ChannelView.
 * toProgramBean converts in two steps, from ScheduleInfo to WebProgramInfo to Program.
 */
package com.selsarix.iptv.epg.presenter.data;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;
import bolts.Task;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.common.log.logger.ProxyLog;
import com.selsarix.iptv.epg.model.NoOpScheduleListener;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.model.dao.ScheduleInfo;
import com.selsarix.iptv.epg.model.dao.SchedulePlayInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebPlayInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramInfo;
import com.selsarix.iptv.epg.presenter.ChannelView;
import com.selsarix.iptv.epg.view.epg.bean.channel.EPGChannelBean;
import com.selsarix.iptv.epg.view.epg.bean.program.EPGProgramBean;
import com.selsarix.iptv.epg.view.epg.programlist.ProgramListBase;
import com.selsarix.iptv.plugin.common.util.DateUtil;
import com.selsarix.operate6_0.helper.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ProgramListModel extends ProgramListBase {
    private final String tag = "EpgListProgramModel";

    public ProgramListModel() {
        // Created here so the first fetchPrograms already has a token to capture.
        taskGroup = new CancellationTokenSource();
    }

    @Override
    public void loadPrograms(EPGChannelBean.ChannelInfo channelInfo, int start, int end) {
        Logger.info(tag, "getHttpProgramData start");

        // Cancelling first means a reply to an earlier loadPrograms that arrives after this call
        // is dropped by its own token check.
        cancelPendingTasks();
        fetchPrograms(channelInfo, start, end);
    }

    @Override
    public void bindPrograms(final EPGChannelBean.ChannelInfo channelInfo, ChannelView view) {
        // A weak reference keeps the pending request from holding the view alive. The callback
        // reads it again before using it.
        final WeakReference<ChannelView> viewRef = new WeakReference<>(view);
        if (channelInfo == null || viewRef.get() == null) {
            ProxyLog.debug(tag, "submitEPGPragramItemClicked: is  null ");
            return;
        }

        // No token is taken here, so cancelPendingTasks and loadPrograms do not stop this request
        // or its callback.
        ScheduleInfoApi.getInstance().getProgramList(channelInfo.channel_id, new NoOpScheduleListener() {
            @Override
            public void onScheduleList(List<ScheduleInfo> scheduleInfoList) {
                long currentTime = System.currentTimeMillis();
                // 查找当前正在播放的节目，找不到时取第一个
                EPGProgramBean programBean = toProgramBean(scheduleInfoList);
                EPGProgramBean.Program program = null;
                // An empty schedule leaves programList null, so program stays null and the view is
                // called with a null program.
                if (!CollectionUtils.isEmpty(programBean.programList)) {
                    for (int i = 0; i < programBean.programList.size(); i++) {
                        EPGProgramBean.Program candidate = programBean.programList.get(i);
                        // The time range includes both ends, and the first matching program wins.
                        // For example, with a 10:00–11:00 program and the time exactly 11:00, it
                        // is chosen even if the next program starts at 11:00.
                        long startTime = DateUtil.parseTime(candidate.startTime);
                        long endTime = DateUtil.parseTime(candidate.endTime);
                        if (startTime <= currentTime && currentTime <= endTime) {
                            program = candidate;
                            break;
                        }
                    }

                    if (program == null) {
                        program = programBean.programList.get(0);
                    }
                }
                // If the view has already been garbage-collected, the result is silently dropped.
                ChannelView channelView = viewRef.get();
                if (channelView != null) {
                    channelView.showNextProgram(channelInfo, program);
                }
            }
        }, false);
    }

    /**
     * Public so callers can drop pending replies without starting a new load. A new source is
     * created right after cancelling, so later fetches get a token that is not cancelled.
     */
    public void cancelPendingTasks() {
        if (taskGroup != null) {
            if (!taskGroup.isCancellationRequested()) {
                taskGroup.cancel();
                taskGroup = new CancellationTokenSource();
            }
        }
    }

    /**
     * Each fetchPrograms call reads its token from here. Replacing the source does not affect
     * tokens already handed out.
     */
    private CancellationTokenSource taskGroup;

    private void fetchPrograms(final EPGChannelBean.ChannelInfo channelInfo, final int start, final int end) {
        // Pending tasks were already cancelled by loadPrograms, so a null channel leaves no
        // request running and the listener is not called.
        if (channelInfo == null) {
            Logger.error(tag, "getWebEPGProgramBean, channelInfo is null");
            return;
        }

        Logger.info(tag, "channelInfo.channel_id = " + channelInfo.channel_id);
        Logger.info(tag, "channelInfo.showStartTime = " + channelInfo.showStartTime);
        Logger.info(tag, "channelInfo.showEndTime = " + channelInfo.showEndTime);

        // The callback checks the token taken from taskGroup here, so cancelPendingTasks drops
        // this reply; start and end are only passed through to the listener.
        final CancellationToken token = taskGroup.getToken();
        ScheduleInfoApi.getInstance().getProgramList(channelInfo.channel_id, new NoOpScheduleListener() {
            @Override
            public void onScheduleList(List<ScheduleInfo> scheduleInfoList) {
                if (token.isCancellationRequested()) {
                    return;
                }
                Logger.info(tag, "notifyMoreScheduleInfo");
                notifyProgramChange(channelInfo, scheduleInfoList, start, end);
            }
        }, false);
    }

    private void notifyProgramChange(final EPGChannelBean.ChannelInfo channelInfo, final List<ScheduleInfo> scheduleInfoList,
                                     final int start, final int end) {
        Logger.info(tag, "notifyProgramChange");
        // Unlike the success path, onEmpty here is called directly on the thread that delivered
        // the reply, not posted to the UI thread.
        if (scheduleInfoList == null || scheduleInfoList.isEmpty()) {
            Logger.error(tag, "notifyProgramChange, scheduleInfoList is null");
            listener.onEmpty();
            return;
        }

        // Conversion runs on the reply thread before posting. Only the listener call runs on the
        // UI thread.
        final EPGProgramBean programBean = toProgramBean(scheduleInfoList);
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {

                if (programBean != null) {
                    listener.onProgramClick(programBean, start, end, channelInfo);
                } else {
                    Logger.warn(tag, "notifyProgramChange, onProgramLoadFail");
                    listener.onEmpty();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Public and also used by bindPrograms. Each ScheduleInfo becomes a WebProgramInfo, in order,
     * and the list is then passed through createProgramBean. The result is never null, but its
     * programList is null when the input list is empty. The input list itself must not be null,
     * because size() is called on it.
     */
    public EPGProgramBean toProgramBean(List<ScheduleInfo> scheduleInfoList) {
        WebProgramData webProgramData = new WebProgramData();
        webProgramData.scheduleTotal = scheduleInfoList.size();
        ArrayList<WebProgramInfo> webProgramInfoList = new ArrayList<>();
        for (ScheduleInfo scheduleInfo : scheduleInfoList) {
            WebProgramInfo webProgramInfo = new WebProgramInfo();
            webProgramInfo.thirdScheduleTitle = scheduleInfo.getThirdScheduleTitle();
            webProgramInfo.thirdScheduleId = scheduleInfo.getThirdScheduleId();
            webProgramInfo.thirdChannelId = scheduleInfo.getThirdChannelId();
            webProgramInfo.ccChannelId = scheduleInfo.getChannelId();
            webProgramInfo.duration = scheduleInfo.getDuration();
            webProgramInfo.startTime = scheduleInfo.getStartTime();
            webProgramInfo.endTime = scheduleInfo.getEndTime();
            webProgramInfo.urlType = scheduleInfo.getUrlType();
            webProgramInfo.ccChannelId = scheduleInfo.getChannelId();

            // Play infos are copied only when present and not empty. Otherwise playInfos keeps the
            // value a new WebProgramInfo starts with.
            if (scheduleInfo.getPlayInfos() != null && !scheduleInfo.getPlayInfos().isEmpty()) {
                ArrayList<WebPlayInfo> webPlayInfoArrayList = new ArrayList<>();
                for (SchedulePlayInfo schedulePlayInfo : scheduleInfo.getPlayInfos()) {
                    WebPlayInfo webPlayInfo = new WebPlayInfo();
                    webPlayInfo.url = schedulePlayInfo.url;
                    webPlayInfo.definition = schedulePlayInfo.definition;
                    webPlayInfo.is_default = schedulePlayInfo.is_default;
                    webPlayInfoArrayList.add(webPlayInfo);
                }
                webProgramInfo.playInfos = webPlayInfoArrayList;
            }
            webProgramInfoList.add(webProgramInfo);
        }

        webProgramData.scheduleList = webProgramInfoList;
        return createProgramBean(webProgramData);
    }

    /**
     * A null webProgramData gives null. The bean's programList is null when there are no schedule
     * entries.
     */
    private EPGProgramBean createProgramBean(WebProgramData webProgramData) {
        if (webProgramData == null) {
            Logger.error(tag, "createEPGProgramBean, webProgramData is null");
            return null;
        }

        Logger.info(tag, "createEPGProgramBean");
        EPGProgramBean epgProgramBean = new EPGProgramBean();
        epgProgramBean.programList = createProgramList(webProgramData.scheduleList);
        return epgProgramBean;
    }

    /**
     * Keeps input order, so programList index i matches schedule entry i. bindPrograms relies on
     * this when it falls back to index 0.
     */
    private ArrayList<EPGProgramBean.Program> createProgramList(ArrayList<WebProgramInfo> webProgramInfoArrayList) {
        if (webProgramInfoArrayList == null || webProgramInfoArrayList.isEmpty()) {
            Logger.error(tag, "createOneDayProgram, webProgramInfoArrayList is null");
            return null;
        }

        ArrayList<EPGProgramBean.Program> programList = new ArrayList<>();
        for (WebProgramInfo webProgramInfo : webProgramInfoArrayList) {
            EPGProgramBean.Program program = createProgram(webProgramInfo);
            programList.add(program);
        }

        return programList;
    }

    /**
     * Copies field by field. playInfos is the same list instance as in webProgramInfo, not a copy.
     */
    private EPGProgramBean.Program createProgram(WebProgramInfo webProgramInfo) {
        EPGProgramBean.Program program = new EPGProgramBean.Program();
        program.thirdChannelId = webProgramInfo.thirdChannelId;
        program.thirdScheduleId = webProgramInfo.thirdScheduleId;
        program.thirdScheduleTitle = webProgramInfo.thirdScheduleTitle;

        program.thirdChannelId = webProgramInfo.thirdChannelId;
        program.duration = webProgramInfo.duration;
        program.startTime = webProgramInfo.startTime;
        program.endTime = webProgramInfo.endTime;
        program.urlType = webProgramInfo.urlType;
        program.playInfos = webProgramInfo.playInfos;
        program.ccChannelId = webProgramInfo.ccChannelId;
        return program;
    }
}
