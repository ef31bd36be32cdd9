/*
 * Lazily opens the "OftenWatch" database through EpgOpenHelper and hands out DAOs from one
 * EpgDaoSession held in a static field. The session is created under double-checked locking, so
 * callers racing on first use open only one session. If opening throws, the stack trace is
 * printed, the field stays null, each getter returns null, and the next call tries to open again.
 */
package com.selsarix.iptv.epg.model.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DaoManager {
    /**
     * Assigned only inside the class-level lock; volatile lets threads reading it outside the lock
     * see the fully built session.
     */
    private static volatile com.selsarix.iptv.epg.model.dao.EpgDaoSession session;

    private static com.selsarix.iptv.epg.model.dao.EpgDaoSession getSession(Context context) {
        if (session == null) {
            synchronized (com.selsarix.iptv.epg.model.dao.DaoManager.class) {
                // A thread that waited on the lock finds the session already set here and skips
                // opening the database a second time.
                if (session == null) {
                    try {
                        EpgOpenHelper helper = new EpgOpenHelper(context, "OftenWatch");
                        Database db = helper.getWritableDb();
                        DaoMaster daoMaster = new DaoMaster(db);
                        session = daoMaster.createSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return session;
    }

    public static OftenWatchDBDataDao getOftenWatchDBDataDao(Context context) {
        try {
            // Callers must handle a null result, which means the session could not be opened or
            // fetching the DAO threw.
            if (getSession(context) != null) {
                return getSession(context).getOftenWatchDBDataDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ScheduleInfoDao getScheduleInfoDao(Context context) {
        try {
            if (getSession(context) != null) {
                return getSession(context).getScheduleInfoDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ScheduleUpdateInfoDao getScheduleUpdateInfoDao(Context context) {
        try {
            if (getSession(context) != null) {
                return getSession(context).getScheduleUpdateInfoDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
