/*
 * Parcelable, JSON-backed model of one download task: a byte range from startOffset to endOffset,
 * both -1 until set, and a lifecycle state that starts at CREATE.
 */
package com.selsarix.app.core.downloader.data;

import android.os.Parcelable;

/**
 * 下载任务model
 */

public class AppCoreDownTaskInfo extends AppCoreJObject {

    public static final Parcelable.Creator<AppCoreDownTaskInfo> CREATOR = creatorFor(AppCoreDownTaskInfo.class, null);

    public enum TASK_STATE {
        CREATE, READY, PREPARED, PROCESSING, STOPED, FINISH
    }

    public long startOffset = -1, endOffset = -1;
    public TASK_STATE state = TASK_STATE.CREATE;
}
