/*
 * Loads one channel's schedule for a requested time range and implements Callable, so it can be
 * submitted to an executor. call runs loadSchedule, which passes the stored request's channel,
 * begin and end conditions and province code to fetchSchedule. fetchSchedule gets the web program
 * data and converts each entry with toScheduleInfo. It then stamps the channel, fetch time and
 * range onto each entry and returns the list, which loadSchedule pairs with the original request.
 */
package com.selsarix.iptv.epg.model.sync;

import android.util.Pair;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.iptv.epg.model.EpgDataApi;
import com.selsarix.iptv.epg.model.ScheduleInfoApi;
import com.selsarix.iptv.epg.model.dao.ScheduleInfo;
import com.selsarix.iptv.epg.model.dao.SchedulePlayInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebPlayInfo;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramData;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebProgramInfo;
import com.selsarix.operate6_0.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ScheduleSyncTask implements Callable {

    /**
     * Set once in the constructor and read on each call; a null reqInfo makes loadSchedule throw.
     */
    private ScheduleInfoApi.ReqInfo reqInfo;

    public ScheduleSyncTask(ScheduleInfoApi.ReqInfo reqInfo) {
        this.reqInfo = reqInfo;
    }

    /**
     * Copies only the fields present in the web data; the channel ID, creation time and sync range
     * are left for fetchSchedule to set.
     */
    private ScheduleInfo toScheduleInfo(WebProgramInfo webScheduleInfo) {
        if (webScheduleInfo == null) {
            return null;
        }
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setThirdScheduleTitle(webScheduleInfo.thirdScheduleTitle);
        scheduleInfo.setThirdScheduleId(webScheduleInfo.thirdScheduleId);
        scheduleInfo.setThirdChannelId(webScheduleInfo.thirdChannelId);
        scheduleInfo.setScheduleDesc(webScheduleInfo.scheduleDesc);
        scheduleInfo.setScheduleDescHead(webScheduleInfo.scheduleDescHead);
        scheduleInfo.setFirstLanguage(webScheduleInfo.firstLanguage);
        scheduleInfo.setDuration(webScheduleInfo.duration);
        scheduleInfo.setStartTime(webScheduleInfo.startTime);
        scheduleInfo.setEndTime(webScheduleInfo.endTime);
        // Images are never copied from the web data, so the result always carries null here.
        scheduleInfo.setImages(null);
        scheduleInfo.setUrlType(webScheduleInfo.urlType);
        // Always a list, possibly empty, so callers can iterate without a null check.
        ArrayList<SchedulePlayInfo> playInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(webScheduleInfo.playInfos)) {
            for (WebPlayInfo webPlayInfo : webScheduleInfo.playInfos) {
                SchedulePlayInfo playInfo = new SchedulePlayInfo();
                playInfo.url = webPlayInfo.url;
                playInfo.definition = webPlayInfo.definition;
                playInfo.is_default = webPlayInfo.is_default;
                playInfos.add(playInfo);
            }
        }
        scheduleInfo.setPlayInfos(playInfos);
        return scheduleInfo;
    }

    private ScheduleInfoApi.ScheduleBackInfo fetchSchedule(String channelId, String beginTimeCondition, String endTimeCondition, String pCode) {

        // Never returns null. With no web data or an empty schedule list, the result holds an
        // empty list and is still labelled with the channel ID.
        ScheduleInfoApi.ScheduleBackInfo backInfo = new ScheduleInfoApi.ScheduleBackInfo();
        ArrayList<ScheduleInfo> scheduleInfoList = new ArrayList<>();

        WebProgramData webProgramData = EpgDataApi.getInstance().getProgramData(channelId, beginTimeCondition, endTimeCondition, pCode);
        if (webProgramData != null && !CollectionUtils.isEmpty(webProgramData.scheduleList)) {
            // Read once so every entry from this fetch gets the same createAt value.
            long currTime = System.currentTimeMillis();
            for (WebProgramInfo webScheduleInfo : webProgramData.scheduleList) {
                ScheduleInfo scheduleInfo = toScheduleInfo(webScheduleInfo);
                if (scheduleInfo != null) {
                    scheduleInfo.setChannelId(channelId);
                    scheduleInfo.setCreateAt(currTime);
                    scheduleInfo.setSyncBeginTimeCondition(beginTimeCondition);
                    scheduleInfo.setSyncEndTimeCondition(endTimeCondition);
                    scheduleInfoList.add(scheduleInfo);
                } else {
                    Logger.warn("SyncScheduleInfoDataCal", "syncScheduleInfo,scheduleInfo == null");
                }
            }
        } else {
            Logger.warn("SyncScheduleInfoDataCal","syncScheduleInfo,webProgramData == " + webProgramData);
        }
        backInfo.scheduleInfoList = scheduleInfoList;
        backInfo.label = channelId;
        return backInfo;
    }

    public Pair<ScheduleInfoApi.ReqInfo, ScheduleInfoApi.ScheduleBackInfo> loadSchedule() {
        ScheduleInfoApi.ScheduleBackInfo result = fetchSchedule(reqInfo.channelId, reqInfo.beginCondition, reqInfo.endCondition, reqInfo.pCode);
        // Pairing the result with its request lets the caller match results to requests when
        // several tasks complete.
        return new Pair<ScheduleInfoApi.ReqInfo, ScheduleInfoApi.ScheduleBackInfo>(reqInfo, result);
    }

    /**
     * Callable is used as a raw type, so the result is an Object the caller must cast back to the
     * Pair.
     */
    @Override
    public Object call() {
        return loadSchedule();
    }
}
