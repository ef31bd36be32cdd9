/*
 * Holds the byte range and lifecycle state of one download task, parcelled as JSON through the
 * base class; both offsets start at -1 and the state starts at CREATE.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader.data;

public class AppCoreDownTaskInfo extends AppCoreJObject {
    public static final Creator<AppCoreDownTaskInfo> CREATOR = createCreator(AppCoreDownTaskInfo.class, null);

    public static enum TASK_STATE {
        CREATE,
        READY,
        PREPARED,
        PROCESSING,
        STOPED,
        FINISH,
    }

    public long startOffset = -1L;
    public long endOffset = -1L;
    public TASK_STATE state = TASK_STATE.CREATE;
}
