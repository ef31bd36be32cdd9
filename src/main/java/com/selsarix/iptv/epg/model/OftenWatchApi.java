/*
 * Records which channels the user watches and keeps the ids of the most recent ones. recordWatch
 * schedules an insert ten minutes later on a handler bound to WorkerLooper.LOOPER. When that
 * insert fires, the row is written with insertOrReplace, up to eight channel ids are reread into
 * cachedIds, and the listener is called on the UI thread. Database work stays on the worker
 * looper, and only the listener callback moves to the main thread. The constructor also posts an
 * initial reload, so cachedIds is filled soon after first use.
 */
package com.selsarix.iptv.epg.model;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selsarix.base.utils.log.Logger;
import com.selsarix.base.utils.blankj_utils.CollectionUtils;
import com.selsarix.iptv.epg.model.dao.DaoManager;
import com.selsarix.iptv.epg.model.dao.OftenWatchDBData;
import com.selsarix.iptv.epg.model.dao.OftenWatchDBDataDao;
import com.selsarix.iptv.epg.model.webapi.data.epg.WebChannelInfo;
import com.obbetia.framework.skysdk.ipc.SkyContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.database.Database;

public class OftenWatchApi {

    private final int insertWhat = 1;
    private final int maxRecent = 8;//最近观看最大值
    /**
     * 600000 ms, which is ten minutes.
     */
    private final int insertDelayMs = 1000 * 60 * 10;
    /**
     * Selects channel ids from the rows with the highest Id first, at most maxRecent of them.
     */
    private final String recentIdsSql = "select " +
            OftenWatchDBDataDao.Properties.ChannelId.columnName + " from " +
            "often_watch order by " + OftenWatchDBDataDao.Properties.Id.columnName + " desc " +
            " limit " + maxRecent;


    private OftenWatchDBDataDao dao = null;
    private OftenWatchHandler handler = null;
    private OftenWatchListener listener = null;
    /**
     * Result of the last reload, whose contents are replaced on the worker thread by each
     * loadRecentIds call.
     */
    private ArrayList<String> cachedIds = new ArrayList<>();
    private static volatile OftenWatchApi instance = null;

    private OftenWatchApi() {
        dao = DaoManager.getOftenWatchDBDataDao(SkyContext.getContext());
        if (handler == null) handler = new OftenWatchHandler(this, WorkerLooper.LOOPER);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadRecentIds();
            }
        });
    }

    public static OftenWatchApi getInstance() {
        if (instance == null) {
            synchronized (OftenWatchApi.class) {
                if (instance == null) {
                    instance = new OftenWatchApi();
                }
            }
        }

        return instance;
    }

    public void setListener(OftenWatchListener listener) {
        this.listener = listener;
    }

    private static class OftenWatchHandler extends Handler {
        private WeakReference<OftenWatchApi> ownerRef = null;

        OftenWatchHandler(OftenWatchApi owner, Looper looper) {
            super(looper);
            this.ownerRef = new WeakReference<OftenWatchApi>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef != null && ownerRef.get() != null) {
                // Exceptions are caught, so a failed insert or notification is logged instead of
                // propagating out of the looper.
                try {
                    boolean insert = ownerRef.get().insertRecord((OftenWatchDBData) msg.obj);
                    Logger.info(Thread.currentThread().getName() + "=OftenWatchApi,insertDB(),insert = "
                            + insert + ",id = " + ((OftenWatchDBData) msg.obj).ccChannelId);
                    ownerRef.get().notifyListener();
                } catch (Exception e) {
                    Logger.info("OftenWatchApi,insertDB(),errorMsg:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean insertRecord(OftenWatchDBData data) {
        try {
            // Set when the insert runs, so together with beginTimeMs it spans the ten-minute wait.
            data.endTimeMs = System.currentTimeMillis();//最近一次更新时间
            if (dao != null) {
                // Returns true only when insertOrReplace reports a positive row id; a null dao or
                // an exception gives false.
                return dao.insertOrReplace(data) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void notifyListener() {

        try {
            // Runs on the worker thread, so the query happens there, and the resulting list is
            // captured for the UI thread.
            final ArrayList<String> ids = loadRecentIds();
            // UI_THREAD_EXECUTOR runs the callback on the main thread, and listener is read at
            // call time there.
            bolts.Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    if (listener != null) {
                        listener.onIdsLoaded(ids);
                    }
                    return null;
                }
            }, bolts.Task.UI_THREAD_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordWatch(WebChannelInfo info) {
        try {
            Logger.info("OftenWatchApi,start()," + "info = " +
                    ((info == null) ? "" : info.ccChannelId));
            if (info != null) {
                // only a channel watched for the full delay gets recorded
                handler.removeMessages(insertWhat);
                Message msg = handler.obtainMessage();
                msg.what = insertWhat;
                OftenWatchDBData data = new OftenWatchDBData();
                data.ccChannelId = info.ccChannelId;
                data.beginTimeMs = System.currentTimeMillis();
                msg.obj = data;
                handler.sendMessageDelayed(msg, insertDelayMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<String> getCachedIds() {
        // Returns the live list rather than a copy, so callers see it change after later reloads.
        return cachedIds;
    }

    private ArrayList<String> loadRecentIds() {
        Logger.debug("OftenWatchApi", Logger.format("getOftenWatchIds",
                Thread.currentThread().getName()));
        ArrayList<String> ids = new ArrayList<>();
        if (dao != null) {
            try {
                Database db = dao.getDatabase();

                Cursor cursor = null;

                try {
                    // With twelve stored rows, for example, the limit returns only the eight with
                    // the highest Id.
                    cursor = db.rawQuery(recentIdsSql, null);
                    while (cursor != null && cursor.moveToNext()) {
                        ids.add(cursor.getString(0));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The cache is cleared even when the query fails, so an error leaves it empty rather than
        // stale.
        cachedIds.clear();
        if (!CollectionUtils.isEmpty(ids)) {
            cachedIds.addAll(ids);
        }
        return ids;
    }

    /**
     * Receives the reloaded id list on the UI thread after each recorded watch is inserted.
     */
    public interface OftenWatchListener {
        public void onIdsLoaded(ArrayList<String> ids);
    }

}
