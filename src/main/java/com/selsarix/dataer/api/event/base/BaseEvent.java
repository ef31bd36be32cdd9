package com.selsarix.dataer.api.event.base;

import com.selsarix.dataer.analytics.chain.ChainLogInfoBean;

import java.util.Map;

/**
 * 基础事件接口
 */
public interface BaseEvent extends IEventLevel<BaseEvent> {

    /**
     * 设置产品ID
     *
     * @param productID 产品ID
     * @return 本身
     */
    BaseEvent withProduct(String productID);

    /**
     * 设置事件名
     *
     * @param name 新的事件名
     * @return 新的事件
     */
    BaseEvent withEventID(String name);

    /**
     * 添加通用参数
     *
     * @param key   键
     * @param value 值
     * @return 新的事件
     */
    BaseEvent withParam(String key, String value);

    /**
     * 添加通用参数
     *
     * @param value 键值对
     * @return 新的事件
     */
    BaseEvent withParams(Map<String, String> value);

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     * @return 新的事件
     */
    BaseEvent withLogTimestamp(long timestamp);

    /**
     * 设置事件的发生时间(毫秒)
     *
     * @param occurrence 毫秒时间
     * @return 新的事件
     */
    BaseEvent withLogOccurrenceTime(long occurrence);

    BaseEvent withObject(IKeepProguard keepProguard);

    BaseEvent withChain(ChainLogInfoBean chainLogInfoBean);

    void submit();

    void submitSync();

    /**
     * Separate from submit and submitSync; callers choose which path sends the event.
     */
    void preCalculateSubmit();

    /**
     * policy and priority are passed through as plain ints; their allowed values are set by the
     * submitting side.
     */
    void submitWithPolicy(int policy, int priority);
}
