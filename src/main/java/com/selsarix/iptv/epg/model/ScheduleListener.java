/*
 * Callback for schedule data, delivered either as one ScheduleInfo or as a whole list.
 */
package com.selsarix.iptv.epg.model;

import com.selsarix.iptv.epg.model.dao.ScheduleInfo;

import java.util.List;

public interface ScheduleListener {

    public void onSchedule(ScheduleInfo info);

    public void onScheduleList(List<ScheduleInfo> infoList);
}
