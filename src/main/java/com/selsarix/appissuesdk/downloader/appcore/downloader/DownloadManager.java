/*
 * Tracks app downloads keyed by source URL and moves each one through a status cycle that survives
 * restarts. startDownload looks up the stored record, then either reuses it, replaces it with a
 * fresh one or returns early, depending on its status. Otherwise it prepares a downloader,
 * registers it in the live map and queues it on the pool. The downloader callbacks write each new
 * status back to the store, drop finished downloaders from the map and notify listeners. The live
 * map is written under the instance lock and the listener list is guarded by the class lock.
 */
package com.selsarix.appissuesdk.downloader.appcore.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.selsarix.appissuesdk.downloader.appcore.downloader.prefs.PreferenceStore;
import com.selsarix.appissuesdk.downloader.appcore.downloader.prefs.PreferenceStoreFactory;
import com.selsarix.appissuesdk.downloader.appcore.downloader.utils.FileUtils;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadError;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreDownloadProcessInfo;
import com.selsarix.appissuesdk.downloader.appcore.downloader.data.AppCoreTableDownload;
import com.selsarix.appissuesdk.downloader.appcore.downloader.httpdownload.AppCoreDownloader;
import com.selsarix.common.log.logger.ProxyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Singleton that stores each download as JSON in a preference store keyed by source URL. It runs
 * downloaders on two fixed threads and passes downloader callbacks on to the registered listeners.
 */
public class DownloadManager implements DownloadController, AppCoreDownloader.DownloadListener {

    private static String TAG = "APPCORE_DM";

    /**
     * Created lazily by getInstance under the class lock and never replaced afterwards.
     */
    private static DownloadManager instance;
    /**
     * Static but set by the constructor; createDownloader and every AppCoreDownloader.create call
     * use it, as does the apk path built in createDownloader.
     */
    private static Context appContext;

    private ThreadPoolExecutor executor = null;
    /**
     * Kept as a field so that onDelete can pull a downloader out of the pool's queue before it
     * starts running.
     */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();

    /**
     * Maps cache key (source URL) to a downloader that is queued or running. startDownload adds an
     * entry, and onStop, onFinish, onError and onDelete remove it. startDownload uses the entry to
     * tell a live ON_DOWNLOADING record from a stale one. Writes happen under the instance lock.
     */
    private Map<String, AppCoreDownloader> downloaders = new HashMap<String, AppCoreDownloader>();
    /**
     * Each add and each notification loop holds the DownloadManager.class lock, so a listener
     * added during a notification waits until the loop ends.
     */
    private List<DownloadStateListener> listeners = new ArrayList<DownloadStateListener>();

    /**
     * Each entry maps a cache key to the JSON written by AppCoreTableDownload.toJson.
     */
    private PreferenceStore storage = null;

    private DownloadManager(Context context) {
        appContext = context;
        // Core and maximum sizes are both 2 and the queue is unbounded, so at most two downloads
        // run at once and the rest wait. The keep-alive never applies because no thread exceeds
        // the core size.
        executor = new ThreadPoolExecutor(2, 2, 999, TimeUnit.DAYS, taskQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "DownloadThread" + System.currentTimeMillis());
            }
        });
        // Threads start now so the first queued download does not wait for thread creation.
        executor.prestartAllCoreThreads();
        storage = PreferenceStoreFactory.create(appContext, "appcore_download");
        // This runs before any start request can arrive, so states left over from an earlier
        // process are settled first.
        restoreDownloads();
    }

    /**
     * Only the first context is kept; later calls ignore their argument.
     */
    public static synchronized DownloadController getInstance(Context context) {
        // The check runs under the class lock, so concurrent first calls build only one manager.
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * A record saved as downloading or pausing cannot still be running after a restart, so it
     * becomes paused. Records marked for removal are dropped. Entries that fail to parse are
     * skipped, and any other failure ends the scan without reporting.
     */
    private void restoreDownloads() {
        try {
            // Values are cast to String below; a non-string value throws inside the inner try and
            // that entry is skipped.
            Map<String, ?> records = storage.getAll();
            if (records == null || records.size() == 0) {
                return;
            }
            for (Map.Entry<String, ?> entry : records.entrySet()) {
                AppCoreTableDownload download = null;
                try {
                    download = AppCoreTableDownload.fromJson((String) entry.getValue(),
                            AppCoreTableDownload.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (download == null) {
                    continue;
                }

                // No continue follows, but the next check cannot match TO_REMOVE, so a removed
                // entry is not written back.
                if (download.getStatus() == AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.TO_REMOVE) {
                    storage.remove(entry.getKey());
                }

                if (download.getStatus() == AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.TO_PAUSE
                        || download.getStatus() == AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_DOWNLOADING) {
                    download.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_PAUSED);
                    storage.putString(entry.getKey(), download.toJson());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url is the cache key and fileUrl the save path. An earlier apk named after the MD5 of the
     * key is deleted, and a fresh ON_DEFAULT record replaces any stored one.
     */
    private AppCoreDownloader createDownloader(String appName, String url, String fileUrl, String md5) {
        // The record's cache key is the source URL and its url field is the save path, so the
        // store key and the record's cache key agree.
        AppCoreTableDownload download = new AppCoreTableDownload();
        download.setAppName(appName);
        download.setCacheKey(url);
        download.setUrl(fileUrl);
        download.setMd5(md5);
        download.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_DEFAULT);
        AppCoreDownloader downloader = AppCoreDownloader.create(download, appContext);
        downloader.setListener(this);

        try {
            // For key K, the path is filesDir/<MD5 of K>.apk.
            String filename = appContext.getFilesDir().getAbsolutePath() + File.separator + FileUtils.getMd5(url) + ".apk";
            if (new File(filename).exists()) {
                new File(filename).delete();
            }
        } catch (Exception e) {
        }

        ProxyLog.info(TAG, "getDownloader Json: " + download.toJson());
        // Overwrites any earlier record under the same key, so its previous status and fields are
        // discarded.
        storage.putString(url, download.toJson());
        return downloader;
    }

    /**
     * The default is "", so null comes back only if the store itself yields null. An empty body is
     * passed on to fromJson.
     */
    private AppCoreTableDownload loadDownload(String url) {
        String body = storage.getString(url, "");
        if (body == null) {
            return null;
        }
        return AppCoreTableDownload.fromJson(body, AppCoreTableDownload.class);
    }

    @Override
    public void startDownload(AppCoreDownloadInfo info) {
        ProxyLog.info(TAG, "processToStart: ");
        // A null request or an empty URL returns without touching the store or telling any
        // listener.
        if (info == null || TextUtils.isEmpty(info.url)) {
            return;
        }

        // The request's url becomes the cache key and store key, while savePath is stored as the
        // record's url.
        String appName = info.name;
        String key = info.url;
        String url = info.savePath;
        String md5 = info.md5;
        AppCoreDownloader downloader = null;
        // The class lock serializes record lookup and creation across callers.
        synchronized (DownloadManager.class) {
            ProxyLog.info(TAG, "processToStart: a");
            // A missing record yields the default "", which still goes to fromJson; only a parsed
            // record whose cache key equals the request key is reused, and every other outcome
            // builds a fresh record through createDownloader.
            String recordJson = storage.getString(info.url, "");
            if (recordJson != null) {
                AppCoreTableDownload download = AppCoreTableDownload.fromJson(recordJson, AppCoreTableDownload.class);
                if (download != null) {
                    ProxyLog.info(TAG, "download task exits: " + download.getStatus());

                    if (download.getCacheKey() != null && download.getCacheKey().equals(key)) {
                        // Example: a stored ON_STOPPED record is passed to
                        // AppCoreDownloader.create as it is, so its saved fields carry over. A
                        // TO_PAUSE or TO_REMOVE record makes the request return, because a pause
                        // or removal is still pending.
                        switch (download.getStatus()) {
                            case ON_DEFAULT:
                            case ON_STOPPED:
                            case ON_READY: {
                                downloader = AppCoreDownloader.create(download, appContext);
                                downloader.setListener(this);
                            }
                            break;
                            case TO_PAUSE:
                            case TO_REMOVE:
                                return;
                            case ON_COMPLETE: {
                                // A completed record whose file is valid is reported to listeners
                                // through onStop, and nothing is downloaded.
                                if (FileUtils.isFileValid(download.getFilePath(), md5)) {
                                    synchronized (DownloadManager.class) {
                                        for (DownloadStateListener l : listeners) {
                                            l.onStop(download);
                                        }
                                    }
                                    return;
                                } else {
                                    ProxyLog.info(TAG, "ON_COMPLETE but file not exists");
                                    // The record says complete but the file fails the check
                                    // against the requested md5, so the download starts over from
                                    // a fresh ON_DEFAULT record.
                                    downloader = createDownloader(appName, key, url, md5);
                                }
                            }
                            break;
                            case ON_DOWNLOADING:
                            case ON_STARTING:
                                // A record left downloading or starting that has no live
                                // downloader here gets a new downloader and resumes.
                                if (downloaders.containsKey(key)) {
                                    return;
                                } else {
                                    downloader = AppCoreDownloader.create(download, appContext);
                                    downloader.setListener(this);
                                }
                                break;
                            // Statuses not listed above, such as ON_PAUSED, reuse the stored
                            // record in the same way as ON_STOPPED.
                            default:
                                downloader = AppCoreDownloader.create(download, appContext);
                                downloader.setListener(this);
                                break;
                        }
                    } else {
                        downloader = createDownloader(appName, key, url, md5);
                    }
                } else {
                    downloader = createDownloader(appName, key, url, md5);
                }
            } else {
                ProxyLog.info(TAG, "processToStart: b");
                downloader = createDownloader(appName, key, url, md5);
            }
        }

        if (downloader == null) {
            return;
        }
        // prepare runs on the caller thread before the task is queued.
        downloader.prepare();
        // The put comes before execute, so the downloader is in the map before its thread can
        // reach a callback that removes it; those removals also take this lock.
        synchronized (this) {
            downloaders.put(key, downloader);
            executor.execute(downloader);
        }
    }

    @Override
    public void deleteDownload(String key) {
        // A live downloader is cancelled rather than cleared here. The cancel is skipped when the
        // stored record already shows TO_REMOVE or ON_REMOVED, so repeating the delete does not
        // cancel twice.
        if (downloaders.containsKey(key)
                && downloaders.get(key) != null) {
            AppCoreTableDownload download = loadDownload(key);
            if (download != null) {
                if (download.getStatus() != AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.TO_REMOVE
                        && download.getStatus() != AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_REMOVED)
                    downloaders.get(key).cancel();
            }
        } else {
            // With no live downloader, the partial file is deleted and the record is dropped
            // directly; any exception is swallowed.
            try {
                String recordJson = storage.getString(key, "");
                if (recordJson != null) {
                    AppCoreTableDownload download = AppCoreTableDownload.fromJson(recordJson, AppCoreTableDownload.class);
                    if (download != null) {
                        String filePath = download.getFilePath();
                        if (filePath != null && new File(filePath).exists()) {
                            ProxyLog.info(TAG, "delete tmp download file");
                            new File(filePath).delete();
                        }
                    }
                    // Runs even when the JSON fails to parse to a record, so an unreadable entry
                    // is still dropped.
                    storage.remove(key);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void addListener(DownloadStateListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null) {
            synchronized (DownloadManager.class) {
                // Duplicates are found through equals, so the same listener object is added only
                // once.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    @Override
    public void onReady(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onReady");
        if (downloadInfo != null) {
            // Each callback below writes the status back under the cache key before notifying.
            // This keeps the store current for startDownload and for restoreDownloads after a
            // restart.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_READY);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onReady(downloadInfo);
            }
        }
    }

    @Override
    public void onStart(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onStart " + downloadInfo);
        if (downloadInfo != null) {
            ProxyLog.info(TAG, "onStart" + downloadInfo.getFileSize());
            // ON_DOWNLOADING is the state that restoreDownloads turns into ON_PAUSED, and that
            // startDownload resumes when the key has no live downloader.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_DOWNLOADING);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onPrepare(downloadInfo);
            }
        }
    }

    @Override
    public void onPrepare(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onPrepare " + downloadInfo);
        if (downloadInfo != null) {
            ProxyLog.info(TAG, "onPrepare url:" + downloadInfo.getCacheKey());
            // ON_STARTING is handled by startDownload like ON_DOWNLOADING: a new request is
            // ignored while the key is in the map.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_STARTING);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onReady(downloadInfo);
            }
        }
    }

    @Override
    public void onStop(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onStop " + downloadInfo);
        if (downloadInfo != null) {
            ProxyLog.info(TAG, "onStop " + downloadInfo.getFileSize());
            // After ON_STOPPED is saved and the key leaves the map, a later startDownload reuses
            // the stored record through the ON_STOPPED case.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_STOPPED);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());

            synchronized (this) {
                downloaders.remove(downloadInfo.getCacheKey());
            }
        }

        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onFinish(downloadInfo);
            }
        }
    }

    @Override
    public void onFinish(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onFinish");
        if (downloadInfo != null) {
            ProxyLog.info(TAG, "onFinish Json: " + downloadInfo.toJson());
            // A later startDownload for this key checks the file at getFilePath against the md5
            // before deciding whether to download again.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_COMPLETE);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());

            synchronized (this) {
                downloaders.remove(downloadInfo.getCacheKey());
            }
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onStop(downloadInfo);
            }
        }
    }

    @Override
    public void onDelete(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "onDelete");
        if (downloadInfo != null) {
            if (downloadInfo != null) {
                ProxyLog.info(TAG, "onFinish Json: " + downloadInfo.toJson());
                // The record is removed from the store just below, so ON_REMOVED lives only on the
                // object handed to listeners.
                downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_REMOVED);
            }
            storage.remove(downloadInfo.getCacheKey());

            synchronized (this) {
                try {
                    AppCoreDownloader downloader = downloaders.get(downloadInfo.getCacheKey());
                    if (downloader != null) {
                        // Removal only affects a downloader still waiting in the queue; one
                        // already running has left the queue, and this call does not stop it.
                        this.taskQueue.remove(downloader);
                    }
                    downloaders.remove(downloadInfo.getCacheKey());
                } catch (Exception e) {
                    ProxyLog.info(TAG, e.toString());
                }
            }
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onStart(downloadInfo);
            }
        }
    }

    @Override
    public void onToDelete(AppCoreTableDownload downloadInfo) {
        ProxyLog.info(TAG, "toDelete " + downloadInfo);
        if (downloadInfo != null) {
            ProxyLog.info(TAG, "toDelete " + downloadInfo.getFileSize());
            // Only the status is saved: no listener is told and the map entry stays. Until it
            // changes, startDownload returns early for this key, and restoreDownloads drops the
            // record on the next launch.
            downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.TO_REMOVE);
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());
        }
    }

    @Override
    public void onError(AppCoreTableDownload downloadInfo, AppCoreDownloadError err) {
        if (err != null) {
            ProxyLog.info(TAG, "onError errCode: " + err.errorCode + ", err: " + err.errorMessage);
        }
        if (downloadInfo != null) {
            // Example: -1003 on an HTTP record not yet paused gives ON_STOPPED and sets paused. A
            // second -1003 still gives ON_STOPPED. -1001 gives ON_STOPPED only on the first such
            // error of an unpaused HTTP record; once paused, or for a non-HTTP record, it falls to
            // ON_REMOVED. The same happens for any unlisted code or a null err.
            if (err != null && (err.errorCode == -1000
                    || err.errorCode == -1002
                    || err.errorCode == -1003
                    || err.errorCode == -1004)) {
                downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_STOPPED);
                if ((err.errorCode == -1003
                        || err.errorCode == -1004)
                        && !downloadInfo.isPaused() && downloadInfo.isHttpUrl()) {
                    downloadInfo.setPaused(true);
                }
            } else if (err != null && err.errorCode == -1001
                    && !downloadInfo.isPaused() && downloadInfo.isHttpUrl()) {
                downloadInfo.setPaused(true);
                downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_STOPPED);
            } else {
                downloadInfo.setStatus(AppCoreTableDownload.APPCORE_DOWNLOAD_STATUS.ON_REMOVED);
            }
            ProxyLog.info(TAG, "onError status: " + downloadInfo.getStatus());
            // Every branch saves the record and removes the key from the map, so a later
            // startDownload can act on the saved status.
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());

            synchronized (this) {
                downloaders.remove(downloadInfo.getCacheKey());
            }
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onError(downloadInfo, err);
            }
        }
    }

    @Override
    public void onProcessInfo(AppCoreTableDownload downloadInfo, AppCoreDownloadProcessInfo processInfo) {
        ProxyLog.info(TAG, "onProcessInfo");
        if (downloadInfo != null) {
            if (processInfo != null) {
                ProxyLog.info(TAG, "current: " + processInfo.percent + "%");
            }
            // The record is rewritten on every progress callback without a status change, so the
            // saved fields follow the downloader's progress.
            storage.putString(downloadInfo.getCacheKey(), downloadInfo.toJson());
        }
        synchronized (DownloadManager.class) {
            for (DownloadStateListener l : listeners) {
                l.onProcessInfo(downloadInfo, processInfo);
            }
        }
    }
}
