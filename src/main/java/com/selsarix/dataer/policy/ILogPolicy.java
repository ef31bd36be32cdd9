package com.selsarix.dataer.policy;

import com.selsarix.dataer.m.data.BaseData;

/**
 * Entry points for storing logs, either in the shared base table or in the custom table that has
 * its own timed and count-based submission.
 */
public interface ILogPolicy {

    /**
     * 插入日志
     */
    void insertLog(BaseData data);

    /**
     * 定时定量提交
     * @param time 定时器：n 分钟
     * @param maxCount 定量：n 条数据
     */
    void submitWithPolicy(BaseData data, int time, int maxCount);
}
