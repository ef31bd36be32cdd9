package com.ixrerix.dvblive.sdk.download;

import com.ixrerix.dvblive.sdk.IPluginContext;

import java.util.List;

/**
 * 下载控制器
 */
public interface IDownloadManager {
    /**
     * 判断SDK是否支持下载能力.
     */
    boolean isSupportDownload();

    /**
     * 获取下载SDK版本
     */
    String getVersion();

    /**初始化下载SDK
     *
     * @param pluginContext IPluginContext，插件的context.
     * @param listener   DownloadEventListener，跟踪被创建的任务在回调中返回给调用端
     */
    String init(IPluginContext pluginContext, DownloadEventListener listener);

    /**
     * 设置下载相关配置属性信息
     * @param key  DownloaderConfig 已提供的下载配置项
     * @param value 设置下载信息
     *
     */
    String setConfig(int key, String value);

    /**
     * 获取下载相关配置属性信息
     * @param key  DownloaderConfig 已提供的下载配置项
     */
    String getConfig(int key);

    /**
     * 基于ContentId创建下载任务.<br/>
     * @param contentId 唯一的ContendId.
     * @param ipMsg     用于向下载SDK拉取获取下载地址.
     * @param cdnToken  CDN鉴权
     * @param listener  OnCreateTaskCallback 下载启动后的监听回调.
     */
    void createTask(String contentId, String ipMsg, String cdnToken, OnCreateTaskCallback listener);

    /**
     * 获取并发任务数<br/>
     * @param contentId 内容ID
     */
    int getConcurrentTaskCount(String contentId);

    /**
     * 设置任务参数<br/>
     * @param contentId contendID,
     * @param paramType 任务参数， {@link DownloadTaskParam}
     * @param paramValue 任务参数值
     */
    String setTaskOption(String contentId, int paramType, String paramValue);

    /**
     * 获取任务参数<br/>
     * @param contentId contendID,
     * @param paramType 任务参数， {@link DownloadTaskParam}
     * @return 返回{@link String}类型的任务参数
     */
    String getTaskOption(String contentId, int paramType);

    /**
     * 获取下载任务.
     * @param taskType {@link DownloadTaskType}.
     * @return  返回DownloadInfo 对象.
     */
    List<DownloadInfo> getDownloadTasks(int taskType);

    /**
     * 根据ContentId获取单个下载任务.
     * @param contentId 内容ID.
     * @return  返回DownloadInfo 对象.
     */
    DownloadInfo getDownloadTask(String contentId);

    /**
     * 暂停下载列表中任务
     * @param contentIds 内容ID列表
     */
    void pauseTask(List<String> contentIds);

    /**
     * 恢复下载列表中任务
     * @param contentIds 内容ID列表
     */
    void resumeTask(List<String> contentIds);

    /**
     * 恢复下载列表中任务
     * @param contentIds 内容ID列表
     * @param path       设置任务下载路径
     */
    void resumeTask(List<String> contentIds, String path);

    /**
     * 删除下载列表中任务.
     * @param contentIds 内容ID列表
     */
    void deleteTask(List<String> contentIds);

    /**
     * 释放下载SDK.
     */
    void release();
}
