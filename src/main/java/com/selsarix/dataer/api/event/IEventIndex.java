/*
 * Groups accessors for each kind of event: base and page events, plus user-profile and base events
 * for the analytics SDK.
 */
package com.selsarix.dataer.api.event;

import com.selsarix.dataer.analytics.event.IProfileEvent;
import com.selsarix.dataer.analytics.event.SensorBaseEvent;
import com.selsarix.dataer.api.event.base.BaseEvent;
import com.selsarix.dataer.api.event.page.IPageEventIndex;

/**
 * 给SkyDataer.onReport()提供索引
 */
public interface IEventIndex {

    BaseEvent baseEvent();//sky基础事件

    IPageEventIndex pageEvent();//sky页面事件

    IProfileEvent profileEvent();//神策用户属性

    SensorBaseEvent sensorEvent();//神策基础事件
}
