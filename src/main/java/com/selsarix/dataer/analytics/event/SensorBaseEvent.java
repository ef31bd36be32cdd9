package com.selsarix.dataer.analytics.event;

import android.view.View;

import com.selsarix.dataer.api.event.base.IObjectParam;
import com.sensorsdata.analytics.android.sdk.EventLevel;

import java.util.Map;

/**
 * Fluent builder for one event; with-methods return the same instance, and a terminal call such as
 * submit reports it.
 */
public interface SensorBaseEvent extends IObjectParam<SensorBaseEvent> {
    /**
     * pkid
     *
     * @param productId
     * @return
     */
    SensorBaseEvent withProduct(String productId);

    /**
     * 事件ID
     *
     * @param eventId
     * @return
     */
    SensorBaseEvent withEventID(String eventId);

    /**
     * 事件级别
     *
     * @param level
     * @return
     */
    SensorBaseEvent withEventLevel(EventLevel level);

    /**
     * 事件类型
     *
     * @param type
     * @return
     */
    SensorBaseEvent withEventType(String type);


    /**
     * 事件参数
     *
     * @param key
     * @param value
     * @return
     */
    SensorBaseEvent withParam(String key, Object value);

    /**
     * 事件参数
     *
     * @param data
     * @return
     */
    SensorBaseEvent withParams(Map<String, Object> data);

    /**
     * 提交
     */
    void submit();

    /**
     * 同步提交
     */
    void submitSync();

    /**
     * 自行提交数据，发送的时候的携带一些策略
     */
    void submitWithPolicy(int eventPolicy, int networkPolicy);

    /**
     * Start and end are matched by event name, so set withEventID before calling either.
     */
    void trackTimerStart();

    void trackTimerEnd();

    /**
     * * 增加 RefPageInfoManager 中对保存的map
     */
    SensorBaseEvent addRefPageParams();


    /**
     * * 获取RefPageInfoManager 中对保存的map
     */
    Map<String, Object> getRefPageParams();


    /**
     * 注销当前登录用户
     */
    void loginOut();

    /**
     * 设置当前登录用户
     */
    void login(String id);


    /**
     * 需要过滤view 的使用这个接口
     *
     * @param view
     */
    void ignoreView(View view);


    /**
     * 关闭事件的timer
     */
    void clearTrackTimer();


    /**
     * 停止事件的timer
     */
    void removeTimer();

    /**
     * 设置view的数据
     */
    void setViewProperties(View object);


    /**
     *  register super property
     */
    void registerSuperProperties();

    /**
     * register dynamic property
     */
    void registerDynamicSuperProperties();

    /**
     * track Installation
     */
    void trackInstallation(boolean disableCallback);

}
