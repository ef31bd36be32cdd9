package com.selsarix.iptv.epg.model;

import android.util.Pair;

import com.selsarix.base.utils.LocalData;
import com.selsarix.iptv.epg.model.dao.ScheduleInfo;
import com.selsarix.iptv.epg.model.sync.ScheduleSyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import bolts.CancellationToken;
import bolts.Task;

/**
 * Today's programme schedule of each channel: fetched from the EPG back end off the main thread
 * (ScheduleSyncTask) and kept per channel until the day changes or clearAll().
 */
public class ScheduleInfoApi {

    /** one schedule request: the channel and its time window (yyyyMMddHHmmss) */
    public static class ReqInfo {
        public String channelId;
        public String beginCondition;
        public String endCondition;
        public String pCode;
    }

    /** the schedule fetched for one request; label is the channel id */
    public static class ScheduleBackInfo {
        public String label;
        public List<ScheduleInfo> scheduleInfoList;
    }

    private static final ScheduleInfoApi INSTANCE = new ScheduleInfoApi();

    /** channel id -> day (yyyyMMdd) and its schedule */
    private final Map<String, Pair<String, List<ScheduleInfo>>> cache = new ConcurrentHashMap<>();

    public static ScheduleInfoApi getInstance() {
        return INSTANCE;
    }

    private ScheduleInfoApi() {
    }

    public void getProgramList(String channelId, ScheduleListener listener) {
        getProgramList(channelId, listener, true);
    }

    /** useCache false fetches again even when today's schedule is kept */
    public void getProgramList(final String channelId, final ScheduleListener listener, final boolean useCache) {
        Task.callInBackground(() -> {
            listener.onScheduleList(load(channelId, useCache));
            return null;
        });
    }

    public void getProgramInfo(String channelId, ScheduleListener listener) {
        getProgramInfo(channelId, listener, null, true);
    }

    /** the programme on air now, or null; nothing is delivered once token is cancelled */
    public void getProgramInfo(final String channelId, final ScheduleListener listener, final CancellationToken token,
                               final boolean useCache) {
        Task.callInBackground(() -> {
            if (token != null && token.isCancellationRequested()) {
                return null;
            }
            ScheduleInfo current = onAir(load(channelId, useCache));
            if (token == null || !token.isCancellationRequested()) {
                listener.onSchedule(current);
            }
            return null;
        });
    }

    public void clearAll() {
        cache.clear();
    }

    private List<ScheduleInfo> load(String channelId, boolean useCache) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        Pair<String, List<ScheduleInfo>> kept = cache.get(channelId);
        if (useCache && kept != null && kept.first.equals(day) && !kept.second.isEmpty()) {
            return kept.second;
        }
        ReqInfo reqInfo = new ReqInfo();
        reqInfo.channelId = channelId;
        reqInfo.beginCondition = day + "000000";
        reqInfo.endCondition = day + "235959";
        reqInfo.pCode = LocalData.getInstance().getProvinceCode();
        List<ScheduleInfo> list = new ScheduleSyncTask(reqInfo).loadSchedule().second.scheduleInfoList;
        if (!list.isEmpty()) {
            cache.put(channelId, new Pair<>(day, list));
        }
        return new ArrayList<>(list);
    }

    private static ScheduleInfo onAir(List<ScheduleInfo> list) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        for (ScheduleInfo info : list) {
            if (info.getStartTime() != null && info.getEndTime() != null
                    && info.getStartTime().compareTo(now) <= 0 && now.compareTo(info.getEndTime()) < 0) {
                return info;
            }
        }
        return null;
    }
}
