/*
 * Implements ScheduleListener with empty bodies, for callers that must pass a listener but want
 * schedule updates ignored.
 */
package com.selsarix.iptv.epg.model;

import com.selsarix.iptv.epg.model.dao.ScheduleInfo;

import java.util.List;

public class NoOpScheduleListener implements ScheduleListener{
    @Override
    public void onSchedule(ScheduleInfo info) {

    }

    @Override
    public void onScheduleList(List<ScheduleInfo> infoList) {

    }
}
