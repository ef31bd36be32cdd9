package com.ixrerix.dvblive.sdk.download;

/**
 * 创建下载任务结果回调
 *
 */
public interface OnCreateTaskCallback {
    /**
     * 创建任务结果回调
     * @param contentId 唯一的ContentId
     * @param errorCode   错误码
     */
    @Deprecated
    void createTaskResult(String contentId, String errorCode);

    /**
     * 创建任务结果回调
     * @param contentId 唯一的ContentId
     * @param errorCode   错误码
     * @param taskId   创建结果回调中返回下载参考ID
     */
    void createTaskResult(String contentId, String errorCode, String taskId);
}
