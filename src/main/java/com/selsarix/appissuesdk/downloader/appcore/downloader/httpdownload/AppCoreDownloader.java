package com.selsarix.appissuesdk.downloader.appcore.downloader.httpdownload;

import android.content.Context;

import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownTaskInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;
import com.selsarix.appissuesdk.utils.AppDeviceUtils;
import com.selsarix.appissuesdk.utils.PreferenceStore;
import com.selsarix.common.log.logger.ProxyLog;

import java.util.Timer;

/**
 * One download record run on a DownloadManager thread. prepare() marks it ready on the caller's
 * thread; run() then sizes the file and picks its folder (prepare2), downloads it (process),
 * checks the file against the record's MD5 and reports each step to the listener. Progress is
 * sampled every 2 seconds by AppCoreDownloadProgressTask.
 */
public abstract class AppCoreDownloader implements Runnable {

    private static final String TAG = "AppCoreDownloader";

    public enum DOWNLOADER_STATE {
        CREATE,
        READY,
        PREPARED,
        PROCESSING,
        STOPED,
        FINISH
    }

    public interface DownloadListener {
        void onReady(AppCoreTableDownload download);

        void onPrepare(AppCoreTableDownload download);

        void onStart(AppCoreTableDownload download);

        void onStop(AppCoreTableDownload download);

        void onFinish(AppCoreTableDownload download);

        void onDelete(AppCoreTableDownload download);

        void onToDelete(AppCoreTableDownload download);

        void onError(AppCoreTableDownload download, AppCoreDownloadError error);

        void onProcessInfo(AppCoreTableDownload download, AppCoreDownloadProcessInfo info);
    }

    public static class OnErrorException extends RuntimeException {
        private final AppCoreDownloadError error;

        public OnErrorException(AppCoreDownloadError error) {
            super(error == null ? null : error.errorMessage);
            this.error = error;
        }

        public AppCoreDownloadError getError() {
            return error;
        }
    }

    public static class OnStopException extends RuntimeException {
    }

    public static class OnDeleteException extends RuntimeException {
    }

    protected Context context;
    volatile DOWNLOADER_STATE state = DOWNLOADER_STATE.CREATE;
    DownloadListener listener;
    AppCoreTableDownload task;
    /**
     * Length of the whole file, known after prepare2.
     */
    long totalSize;
    private volatile boolean canceled = false;
    private Timer progressTimer;

    public static AppCoreDownloader create(AppCoreTableDownload download, Context context) {
        AppCoreDownloader downloader = new AppCoreHttpDownloader(context);
        downloader.task = download;
        return downloader;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public AppCoreTableDownload getDownload() {
        return task;
    }

    public long getDownloadedSize() {
        return (long) getProgress();
    }

    public void prepare() {
        state = DOWNLOADER_STATE.READY;
        if (listener != null) {
            listener.onReady(task);
        }
    }

    /**
     * A running download stops at its next read and deletes its file; one not yet running is
     * deleted at once.
     */
    public void cancel() {
        canceled = true;
        if (listener != null) {
            listener.onToDelete(task);
        }
        delete2();
        if (state != DOWNLOADER_STATE.PREPARED && state != DOWNLOADER_STATE.PROCESSING) {
            clean();
            if (listener != null) {
                listener.onDelete(task);
            }
        }
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        try {
            start();
            state = DOWNLOADER_STATE.PREPARED;
            if (listener != null) {
                listener.onPrepare(task);
            }
            prepare2();
            totalSize = task.getDownloadedSize();
            if (canceled) {
                throw new OnDeleteException();
            }
            state = DOWNLOADER_STATE.PROCESSING;
            if (listener != null) {
                listener.onStart(task);
            }
            startProgressTimer();
            process();
            stopProgressTimer();
            if (!FileUtils.isFileValid(task.getFilePath(), task.getMd5())) {
                ProxyLog.info(TAG, "md5 check failed: " + task.getFilePath());
                clean();
                AppCoreDownloadError error = new AppCoreDownloadError();
                error.errorCode = -1005;
                error.errorMessage = "md5 check failed";
                throw new OnErrorException(error);
            }
            FileUtils.grantFileAccess(context, task.getFilePath());
            state = DOWNLOADER_STATE.FINISH;
            if (listener != null) {
                listener.onFinish(task);
            }
        } catch (OnStopException e) {
            state = DOWNLOADER_STATE.STOPED;
            if (listener != null) {
                listener.onStop(task);
            }
        } catch (OnDeleteException e) {
            state = DOWNLOADER_STATE.STOPED;
            clean();
            if (listener != null) {
                listener.onDelete(task);
            }
        } catch (OnErrorException e) {
            state = DOWNLOADER_STATE.STOPED;
            if (listener != null) {
                listener.onError(task, e.getError());
            }
        } catch (Exception e) {
            state = DOWNLOADER_STATE.STOPED;
            AppCoreDownloadError error = new AppCoreDownloadError();
            error.errorCode = -1;
            error.errorMessage = e.toString();
            if (listener != null) {
                listener.onError(task, error);
            }
        } finally {
            stopProgressTimer();
            release();
        }
    }

    protected long getAvailableSpace(String directory) {
        return AppDeviceUtils.getAvailableBytes(directory);
    }

    /**
     * The download folder for a file of the given length, kept as SAVE_FILE_PATH_KEY for the
     * space check and the clean-up of old packages; null when it has too little room.
     */
    protected String getSaveDirectory(long fileLength) {
        String directory = AppDeviceUtils.getDownloadDir(context, fileLength);
        if (getAvailableSpace(directory) < fileLength) {
            return null;
        }
        PreferenceStore.getInstance(context).putPreference("SAVE_FILE_PATH_KEY", directory);
        return directory;
    }

    private synchronized void startProgressTimer() {
        progressTimer = new Timer("DownloadProgress");
        progressTimer.schedule(new AppCoreDownloadProgressTask(this), 0, 2000);
    }

    private synchronized void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    protected abstract AppCoreDownTaskInfo prepare2();

    protected abstract void process();

    protected abstract float getProgress();

    protected abstract void start();

    protected abstract void delete2();

    protected abstract void release();

    protected abstract void clean();
}
